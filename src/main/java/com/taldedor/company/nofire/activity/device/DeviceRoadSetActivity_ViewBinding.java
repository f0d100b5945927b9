/*
 * Looks up the nineteen views of DeviceRoadSetActivity's layout by id and assigns them to the
 * activity's fields, then clears those fields again on unbind. Each lookup fails at once if the id
 * is missing or the view has another type, so the layout and the fields must change together. The
 * superclass binds first and unbinds last, around this class's own fields.
 */
package com.taldedor.company.nofire.activity.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class DeviceRoadSetActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields this binding fills. It is set to null on unbind so that a second unbind
   * can be detected.
   */
  private DeviceRoadSetActivity target;

  /**
   * Binds against the activity's window decor view, so every id is searched in the whole window
   * content. The window must already hold the layout when this runs, or the first lookup throws.
   */
  public DeviceRoadSetActivity_ViewBinding(DeviceRoadSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, for views that live under something other than the window. The
   * superclass constructor runs first, then each field is looked up in order; a failing lookup
   * throws and leaves the later fields unset.
   */
  public DeviceRoadSetActivity_ViewBinding(DeviceRoadSetActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'tvDeviceNumber'", TextView.class);
    target.tvRoadName = Utils.findRequiredViewAsType(source, R.id.tv_road_name, "field 'tvRoadName'", TextView.class);
    target.layoutRoadSwitch = Utils.findRequiredViewAsType(source, R.id.layout_road_switch, "field 'layoutRoadSwitch'", LinearLayout.class);
    target.tvRoadNameAlter = Utils.findRequiredViewAsType(source, R.id.tv_road_name_alter, "field 'tvRoadNameAlter'", TextView.class);
    target.layoutRoadNameAlter = Utils.findRequiredViewAsType(source, R.id.layout_road_name_alter, "field 'layoutRoadNameAlter'", LinearLayout.class);
    target.tvJiexianshezhi = Utils.findRequiredViewAsType(source, R.id.tv_jiexianshezhi, "field 'tvJiexianshezhi'", TextView.class);
    target.layoutJiexianshezhi = Utils.findRequiredViewAsType(source, R.id.layout_jiexianshezhi, "field 'layoutJiexianshezhi'", LinearLayout.class);
    target.tvgonglv = Utils.findRequiredViewAsType(source, R.id.tv_gonglv, "field 'tvgonglv'", TextView.class);
    target.layoutGonglv = Utils.findRequiredViewAsType(source, R.id.layout_gonglv, "field 'layoutGonglv'", LinearLayout.class);
    target.tvDianya = Utils.findRequiredViewAsType(source, R.id.tv_dianya, "field 'tvDianya'", TextView.class);
    target.layoutDianya = Utils.findRequiredViewAsType(source, R.id.layout_dianya, "field 'layoutDianya'", LinearLayout.class);
    target.tvDianliu = Utils.findRequiredViewAsType(source, R.id.tv_dianliu, "field 'tvDianliu'", TextView.class);
    target.layoutDianliu = Utils.findRequiredViewAsType(source, R.id.layout_dianliu, "field 'layoutDianliu'", LinearLayout.class);
    target.tvLoudianliu = Utils.findRequiredViewAsType(source, R.id.tv_loudianliu, "field 'tvLoudianliu'", TextView.class);
    target.layoutLoudianliu = Utils.findRequiredViewAsType(source, R.id.layout_loudianliu, "field 'layoutLoudianliu'", LinearLayout.class);
    target.tvWendu = Utils.findRequiredViewAsType(source, R.id.tv_wendu, "field 'tvWendu'", TextView.class);
    target.layoutWendu = Utils.findRequiredViewAsType(source, R.id.layout_wendu, "field 'layoutWendu'", LinearLayout.class);
    target.layoutWarnShineng = Utils.findRequiredViewAsType(source, R.id.layout_warn_shineng, "field 'layoutWarnShineng'", LinearLayout.class);
    target.layoutTuokouShineng = Utils.findRequiredViewAsType(source, R.id.layout_tuokou_shineng, "field 'layoutTuokouShineng'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any view is cleared, so a
    // repeated call throws instead of clearing twice.
    DeviceRoadSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views once binding ends.
    target.tvDeviceNumber = null;
    target.tvRoadName = null;
    target.layoutRoadSwitch = null;
    target.tvRoadNameAlter = null;
    target.layoutRoadNameAlter = null;
    target.tvJiexianshezhi = null;
    target.layoutJiexianshezhi = null;
    target.tvgonglv = null;
    target.layoutGonglv = null;
    target.tvDianya = null;
    target.layoutDianya = null;
    target.tvDianliu = null;
    target.layoutDianliu = null;
    target.tvLoudianliu = null;
    target.layoutLoudianliu = null;
    target.tvWendu = null;
    target.layoutWendu = null;
    target.layoutWarnShineng = null;
    target.layoutTuokouShineng = null;

    // Superclass unbinding runs last, the reverse of the constructor, where it ran first.
    super.unbind();
  }
}
