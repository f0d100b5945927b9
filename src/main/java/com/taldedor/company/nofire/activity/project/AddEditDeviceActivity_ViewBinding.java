/*
 * Looks up eight views in the device form layout, stores each in a field of the activity, and
 * clears those fields again in unbind. The base binding runs first in the constructor and last in
 * unbind, so its views are bound before these and released after them. The binding keeps the
 * activity in target. Unbind uses it once and sets it to null, so a second unbind fails.
 */
package com.taldedor.company.nofire.activity.project;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

/**
 * Binds the form views of AddEditDeviceActivity. The activity wires its own clicks (save and the
 * address row), so no listener is set here.
 */
public class AddEditDeviceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddEditDeviceActivity target;

  public AddEditDeviceActivity_ViewBinding(AddEditDeviceActivity target) {
    // With no source view given, the window's decor view is searched, so any view in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AddEditDeviceActivity_ViewBinding(AddEditDeviceActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that error.
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'tvDeviceNumber'", TextView.class);
    target.etDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'etDeviceName'", EditText.class);
    target.layoutDeviceType = Utils.findRequiredViewAsType(source, R.id.layout_device_type, "field 'layoutDeviceType'", LinearLayout.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    AddEditDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProjectName = null;
    target.tvDeviceNumber = null;
    target.etDeviceName = null;
    target.layoutDeviceType = null;
    target.tvDeviceType = null;
    target.tvAddress = null;
    target.etAddress = null;
    target.btnSave = null;

    super.unbind();
  }
}
