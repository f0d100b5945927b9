/*
 * Binds the ListView with id lv_dingshi into DingshiListActivity after the base bindings, looking
 * it up in the window's decor view when no root is given. unbind clears it before the base fields,
 * and a second call throws IllegalStateException.
 */
package com.taldedor.company.nofire.activity;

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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDingshi = null;

    super.unbind();
  }
}
