/*
 * Binds the three views DeviceRoadDianListActivity uses as fields, forwards clicks on its two
 * selector rows to onClick, and clears all of it on unbind. Each field view is cast to its
 * declared type at lookup.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class DeviceRoadDianListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceRoadDianListActivity target;

  private View dateTypeView;

  private View dateView;

  public DeviceRoadDianListActivity_ViewBinding(DeviceRoadDianListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceRoadDianListActivity_ViewBinding(final DeviceRoadDianListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view is not of the given class, so
    // a layout mismatch fails when the activity binds.
    target.tvDateType = Utils.findRequiredViewAsType(source, R.id.tv_date_type, "field 'tvDateType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.lvRoad = Utils.findRequiredViewAsType(source, R.id.lv_road, "field 'lvRoad'", ListView.class);
    view = Utils.findRequiredView(source, R.id.rl_date_type, "method 'onClick'");
    dateTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onClick'");
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for nulling its fields after this.target is
    // cleared. Clearing this.target is what marks the binding as released.
    DeviceRoadDianListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateType = null;
    target.tvDate = null;
    target.lvRoad = null;

    // The click views are not stored on the activity, so only these fields hold them for listener
    // removal.
    dateTypeView.setOnClickListener(null);
    dateTypeView = null;
    dateView.setOnClickListener(null);
    dateView = null;

    super.unbind();
  }
}
