/*
 * Binds AddSceneActivity's rows and labels. The constructor runs the base binding first, then
 * stores each view found under the root in the activity's field; unbind clears them and then the
 * base.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

/**
 * Binds the name, line and timer rows with their labels, and the save text. The activity sets the
 * click listeners itself.
 */
public class AddSceneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddSceneActivity target;

  /**
   * Looks views up under the decor view, so this requires the activity's layout to be set already.
   */
  public AddSceneActivity_ViewBinding(AddSceneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddSceneActivity_ViewBinding(AddSceneActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted text appears in ButterKnife's IllegalStateException when this id is absent or has
    // another type.
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", LinearLayout.class);
    target.layoutRoad = Utils.findRequiredViewAsType(source, R.id.layout_road, "field 'layoutRoad'", LinearLayout.class);
    target.layoutDingshi = Utils.findRequiredViewAsType(source, R.id.layout_dingshi, "field 'layoutDingshi'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRoad = Utils.findRequiredViewAsType(source, R.id.tv_road, "field 'tvRoad'", TextView.class);
    target.tvDingshi = Utils.findRequiredViewAsType(source, R.id.tv_dingshi, "field 'tvDingshi'", TextView.class);
    // The save control has the id tv_save here, not btn_save as on the other forms.
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    AddSceneActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutName = null;
    target.layoutRoad = null;
    target.layoutDingshi = null;
    target.tvName = null;
    target.tvRoad = null;
    target.tvDingshi = null;
    target.tvSave = null;

    super.unbind();
  }
}
