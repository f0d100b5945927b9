/*
 * Assigns AlterRoadSetActivity's view fields from views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root. The
 * base class binds its own fields first through super. unbind can run only once, because the
 * second call finds target null and throws IllegalStateException.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class AlterRoadSetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlterRoadSetActivity target;

  public AlterRoadSetActivity_ViewBinding(AlterRoadSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlterRoadSetActivity_ViewBinding(AlterRoadSetActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each id must resolve to a view of the given class under source; the quoted field name is
    // used in the error Butter Knife raises when it does not.
    target.layoutRoad = Utils.findRequiredViewAsType(source, R.id.layout_road, "field 'layoutRoad'", LinearLayout.class);
    target.etRoadName = Utils.findRequiredViewAsType(source, R.id.et_road_name, "field 'etRoadName'", EditText.class);
    target.layoutShangxian = Utils.findRequiredViewAsType(source, R.id.layout_shangxian, "field 'layoutShangxian'", LinearLayout.class);
    target.etShangxian = Utils.findRequiredViewAsType(source, R.id.et_shangxian, "field 'etShangxian'", EditText.class);
    target.tvShangDanwei = Utils.findRequiredViewAsType(source, R.id.tv_shang_danwei, "field 'tvShangDanwei'", TextView.class);
    target.layoutXiaxian = Utils.findRequiredViewAsType(source, R.id.layout_xiaxian, "field 'layoutXiaxian'", LinearLayout.class);
    target.etXiaxian = Utils.findRequiredViewAsType(source, R.id.et_xiaxian, "field 'etXiaxian'", EditText.class);
    target.tvXiaDanwei = Utils.findRequiredViewAsType(source, R.id.tv_xia_danwei, "field 'tvXiaDanwei'", TextView.class);
  }

  @Override
  public void unbind() {
    AlterRoadSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields lets a repeated unbind call be detected.
    this.target = null;

    target.layoutRoad = null;
    target.etRoadName = null;
    target.layoutShangxian = null;
    target.etShangxian = null;
    target.tvShangDanwei = null;
    target.layoutXiaxian = null;
    target.etXiaxian = null;
    target.tvXiaDanwei = null;

    // This class's fields are cleared before the base class releases its own bindings.
    super.unbind();
  }
}
