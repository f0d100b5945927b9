/*
 * Binds the activity's single name input to its etName field and clears it in unbind, around the
 * base binding's own work. Unbinding twice throws.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class EditNameActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditNameActivity target;

  public EditNameActivity_ViewBinding(EditNameActivity target) {
    // With no source view given, the window's decor view is searched for the id.
    this(target, target.getWindow().getDecorView());
  }

  public EditNameActivity_ViewBinding(EditNameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  public void unbind() {
    EditNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;

    super.unbind();
  }
}
