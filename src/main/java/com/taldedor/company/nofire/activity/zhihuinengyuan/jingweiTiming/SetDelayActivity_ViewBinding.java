/*
 * Connects SetDelayActivity to its layout by finding et_second in the given view and storing it in
 * etSecond. unbind clears that field again.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.jingweiTiming;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class SetDelayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetDelayActivity target;

  public SetDelayActivity_ViewBinding(SetDelayActivity target) {
    // By default, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SetDelayActivity_ViewBinding(SetDelayActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup fails if et_second is missing or is not an EditText.
    target.etSecond = Utils.findRequiredViewAsType(source, R.id.et_second, "field 'etSecond'", EditText.class);
  }

  @Override
  public void unbind() {
    SetDelayActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSecond = null;

    super.unbind();
  }
}
