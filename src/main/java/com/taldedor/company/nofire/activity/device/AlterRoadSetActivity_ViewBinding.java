/*
 * Connects the view fields of AlterRoadSetActivity to the views of its layout, and clears them
 * again on unbind.
 */
package com.taldedor.company.nofire.activity.device;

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
    // With no view given, the lookups run against the window's decor view, which holds the
    // activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public AlterRoadSetActivity_ViewBinding(AlterRoadSetActivity target, View source) {
    // The base binding is set up first. Then each of the eight fields is looked up by id as a
    // required view of the stated type, and the quoted name identifies the field in the error
    // raised when a view is missing or of another type.
    super(target, source);

    this.target = target;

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
    // A second unbind throws, since the first one nulls target; the fields are cleared before the
    // base binding is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoad = null;
    target.etRoadName = null;
    target.layoutShangxian = null;
    target.etShangxian = null;
    target.tvShangDanwei = null;
    target.layoutXiaxian = null;
    target.etXiaxian = null;
    target.tvXiaDanwei = null;

    super.unbind();
  }
}
