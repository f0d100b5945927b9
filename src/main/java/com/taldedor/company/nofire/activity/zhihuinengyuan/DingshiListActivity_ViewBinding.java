/*
 * Connects DingshiListActivity's list field to the lv_dingshi view and clears it again on unbind.
 * The one-argument constructor uses the activity's window decor view as the search root.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class DingshiListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DingshiListActivity target;

  public DingshiListActivity_ViewBinding(DingshiListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DingshiListActivity_ViewBinding(DingshiListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lvDingshi = Utils.findRequiredViewAsType(source, R.id.lv_dingshi, "field 'lvDingshi'", ListView.class);
  }

  @Override
  public void unbind() {
    DingshiListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDingshi = null;

    super.unbind();
  }
}
