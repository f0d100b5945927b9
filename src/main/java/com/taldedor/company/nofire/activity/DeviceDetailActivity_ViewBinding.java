/*
 * Binds the device-detail screen's views to DeviceDetailActivity's fields and clears them again.
 * The one-argument constructor uses the activity window's decor view as the root. The two-argument
 * constructor looks up seven TextViews and five LinearLayouts under that root, and unbind releases
 * them. The base binding handles the parent class's views, so it runs first on bind and last on
 * unbind.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class DeviceDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only while bound; unbind nulls it so that a second unbind is detected.
   */
  private DeviceDetailActivity target;

  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the given class, so the layout must contain all twelve ids.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views so the activity no longer holds them after unbinding.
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

    // Called after this class's fields are cleared, the reverse of the constructor's order.
    super.unbind();
  }
}
