/*
 * Connects SelectRoadActivity1 to its layout by finding lv_road in the given view and storing it
 * in the activity's lvRoad field. unbind clears that field again.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.jingweiTiming;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class SelectRoadActivity1_ViewBinding extends BaseActivity_ViewBinding {
  private SelectRoadActivity1 target;

  public SelectRoadActivity1_ViewBinding(SelectRoadActivity1 target) {
    // By default, views are looked up from the window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectRoadActivity1_ViewBinding(SelectRoadActivity1 target, View source) {
    super(target, source);

    this.target = target;

    // The lookup fails if lv_road is missing or is not a ListView.
    target.lvRoad = Utils.findRequiredViewAsType(source, R.id.lv_road, "field 'lvRoad'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectRoadActivity1 target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvRoad = null;

    super.unbind();
  }
}
