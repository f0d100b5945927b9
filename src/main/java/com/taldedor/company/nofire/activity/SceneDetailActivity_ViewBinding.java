/*
 * Finds the seven views of the scene detail screen under a root view and stores them in the
 * activity's fields. It fails if any view is missing or has the wrong type. No click handlers are
 * bound here, because the activity registers its own listeners in initView. unbind clears the
 * fields and then lets the base binding release its own.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class SceneDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SceneDetailActivity target;

  public SceneDetailActivity_ViewBinding(SceneDetailActivity target) {
    // The root defaults to the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SceneDetailActivity_ViewBinding(SceneDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.layoutDingshi = Utils.findRequiredViewAsType(source, R.id.layout_dingshi, "field 'layoutDingshi'", LinearLayout.class);
    target.tvDingshi = Utils.findRequiredViewAsType(source, R.id.tv_dingshi, "field 'tvDingshi'", TextView.class);
    target.lvRoad = Utils.findRequiredViewAsType(source, R.id.lv_road, "field 'lvRoad'", ListView.class);
    target.tv1Key = Utils.findRequiredViewAsType(source, R.id.tv_1key, "field 'tv1Key'", TextView.class);
    target.tvAddRoad = Utils.findRequiredViewAsType(source, R.id.tv_add_road, "field 'tvAddRoad'", TextView.class);
  }

  @Override
  public void unbind() {
    SceneDetailActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutName = null;
    target.tvName = null;
    target.layoutDingshi = null;
    target.tvDingshi = null;
    target.lvRoad = null;
    target.tv1Key = null;
    target.tvAddRoad = null;

    // The base bindings are released only after this class's fields are cleared.
    super.unbind();
  }
}
