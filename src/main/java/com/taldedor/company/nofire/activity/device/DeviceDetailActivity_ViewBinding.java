/*
 * Connects the seven text views and five row layouts of DeviceDetailActivity to their views in its
 * layout, and clears them again on unbind.
 */
package com.taldedor.company.nofire.activity.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class DeviceDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceDetailActivity target;

  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
    // With no view given, the lookups run against the window's decor view, which holds the
    // activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target, View source) {
    // The base binding is set up first. Then each field is looked up by id as a required view of
    // the stated type, and the quoted name identifies the field in the error raised when a view is
    // missing or of another type.
    super(target, source);

    this.target = target;

    target.tvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'tvDeviceNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    target.tvIccid = Utils.findRequiredViewAsType(source, R.id.tv_iccid, "field 'tvIccid'", TextView.class);
    target.tvOverTime = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'tvOverTime'", TextView.class);
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvDeviceStatus'", TextView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", LinearLayout.class);
    target.layoutWarnList = Utils.findRequiredViewAsType(source, R.id.layout_warn_list, "field 'layoutWarnList'", LinearLayout.class);
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'layoutHistory'", LinearLayout.class);
    target.layoutWeibao = Utils.findRequiredViewAsType(source, R.id.layout_weibao, "field 'layoutWeibao'", LinearLayout.class);
    target.layoutFenhezha = Utils.findRequiredViewAsType(source, R.id.layout_fenhezha, "field 'layoutFenhezha'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceDetailActivity target = this.target;
    // A second unbind throws, since the first one nulls target; all twelve fields are cleared
    // before the base binding is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceNumber = null;
    target.tvAddress = null;
    target.tvProjectName = null;
    target.tvDeviceType = null;
    target.tvIccid = null;
    target.tvOverTime = null;
    target.tvDeviceStatus = null;
    target.layoutStatus = null;
    target.layoutWarnList = null;
    target.layoutHistory = null;
    target.layoutWeibao = null;
    target.layoutFenhezha = null;

    super.unbind();
  }
}
