/*
 * Binds WeibaoListActivity's list, search box, search row and two date texts, and sends taps on
 * three views to the activity's single onClick(View). The three views are the reset image, the
 * date-type row and the date row. Each listener passes the tapped view itself, so onClick receives
 * a different View for each of the three. unbind nulls the six fields, detaches all three
 * listeners through the saved views and then runs the base unbind.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class WeibaoListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WeibaoListActivity target;

  /**
   * The three views with listeners are kept so unbind can detach them. Two of them, the date rows,
   * have no field on the activity.
   */
  private View imageResetView;
  private View rlDateTypeView;
  private View rlDateView;

  public WeibaoListActivity_ViewBinding(WeibaoListActivity target) {
    // Views are looked up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WeibaoListActivity_ViewBinding(final WeibaoListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each view that gets a listener, and reassigned before each use.
    View view;
    target.lvWeibao = Utils.findRequiredViewAsType(source, R.id.lv_weibao, "field 'lvWeibao'", ListView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The reset image is both a field and a click source, so it is looked up once as a View and
    // then cast.
    view = Utils.findRequiredView(source, R.id.image_reset, "field 'imageReset' and method 'onClick'");
    target.imageReset = Utils.castView(view, R.id.image_reset, "field 'imageReset'", ImageView.class);
    imageResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.tvDateType = Utils.findRequiredViewAsType(source, R.id.tv_date_type, "field 'tvDateType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // rl_date_type has no field on the activity, so it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.rl_date_type, "method 'onClick'");
    rlDateTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the date-type row, the date row gets a listener but no field.
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onClick'");
    rlDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeibaoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws here before any field is touched.
    this.target = null;

    target.lvWeibao = null;
    target.etSearch = null;
    target.imageReset = null;
    target.rlSearch = null;
    target.tvDateType = null;
    target.tvDate = null;

    // Listeners are removed through the saved views, because rl_date_type and rl_date cannot be
    // reached through the activity's fields.
    imageResetView.setOnClickListener(null);
    imageResetView = null;
    rlDateTypeView.setOnClickListener(null);
    rlDateTypeView = null;
    rlDateView.setOnClickListener(null);
    rlDateView = null;

    super.unbind();
  }
}
