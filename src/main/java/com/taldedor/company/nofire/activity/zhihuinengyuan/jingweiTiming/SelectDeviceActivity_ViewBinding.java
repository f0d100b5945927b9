/*
 * Binds the activity's search input and device list and releases both in unbind. The base
 * binding's views are bound before them and released after them. A repeated unbind throws, since
 * target is null by then.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.jingweiTiming;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class SelectDeviceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectDeviceActivity target;

  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Both lookups throw if the id is missing or the view is not of the given class.
    target.lvDevice = Utils.findRequiredViewAsType(source, R.id.lv_device, "field 'lvDevice'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.lvDevice = null;

    super.unbind();
  }
}
