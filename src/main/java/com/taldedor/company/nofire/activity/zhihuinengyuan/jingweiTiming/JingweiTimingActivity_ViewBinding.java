/*
 * Connects JingweiTimingActivity's annotated fields and its onClick method to the layout. The
 * constructor finds each view by id under the source view, casts it to the field's type and stores
 * it on the activity. For the seven clickable ids it also sets a listener that forwards taps to
 * target.onClick, where a switch on the view id picks the action. It keeps its own reference to
 * each clickable view so that unbind can remove those listeners after it has cleared the
 * activity's fields.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.jingweiTiming;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;

public class JingweiTimingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private JingweiTimingActivity target;

  /**
   * Clickable views are kept here because unbind nulls the target's fields before it removes the
   * listeners.
   */
  private View rlBackView;
  private View rlDeleteView;
  private View tvCancelView;
  private View rlAddView;
  private View imageResetView;
  private View imageAllView;
  private View tvDeleteView;

  /**
   * Uses the activity's decor view as the root, so the content view must already be set when this
   * runs.
   */
  public JingweiTimingActivity_ViewBinding(JingweiTimingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JingweiTimingActivity_ViewBinding(final JingweiTimingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops taps that come too quickly after another; every clickable view
    // forwards to the one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'rlDelete' and method 'onClick'");
    target.rlDelete = Utils.castView(view, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onClick'");
    target.rlAdd = Utils.castView(view, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    rlAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search field, list and bottom bar are only bound as fields; they get no click listener
    // here.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_reset, "field 'imageReset' and method 'onClick'");
    target.imageReset = Utils.castView(view, R.id.image_reset, "field 'imageReset'", ImageView.class);
    imageResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_all, "field 'imageAll' and method 'onClick'");
    target.imageAll = Utils.castView(view, R.id.image_all, "field 'imageAll'", ImageView.class);
    imageAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_jingwei_timing, "field 'lvData'", ListView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JingweiTimingActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rlDelete = null;
    target.tvCancel = null;
    target.rlAdd = null;
    target.etSearch = null;
    target.imageReset = null;
    target.imageAll = null;
    target.lvData = null;
    target.rlBottom = null;
    target.tvDelete = null;

    // Removing the listeners means the views no longer hold callbacks that refer to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    rlAddView.setOnClickListener(null);
    rlAddView = null;
    imageResetView.setOnClickListener(null);
    imageResetView = null;
    imageAllView.setOnClickListener(null);
    imageAllView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
