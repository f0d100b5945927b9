/*
 * Fills RoadDetailActivity's name and time text views and its list view from the given root, and
 * clears those three fields in unbind. No click listeners are registered, so unbind has nothing to
 * detach.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

/**
 * Binds the line name, the reading time and the live-data list.
 */
public class RoadDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RoadDetailActivity target;

  public RoadDetailActivity_ViewBinding(RoadDetailActivity target) {
    // Roots the lookup at the decor view, which holds the content only after the layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public RoadDetailActivity_ViewBinding(RoadDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The list is found by the id lv_road_live_data, while the field is named lvData.
    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_road_live_data, "field 'lvData'", ListView.class);
  }

  @Override
  public void unbind() {
    RoadDetailActivity target = this.target;
    // Later calls throw, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.lvData = null;

    super.unbind();
  }
}
