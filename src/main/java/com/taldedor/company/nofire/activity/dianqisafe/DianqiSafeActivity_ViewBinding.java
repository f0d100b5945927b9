/*
 * Binds DianqiSafeActivity's grid view after the base binding has bound the base activity's views.
 * unbind clears that field and then calls the base unbind, and calling it a second time throws.
 */
package com.taldedor.company.nofire.activity.dianqisafe;

import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class DianqiSafeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DianqiSafeActivity target;

  public DianqiSafeActivity_ViewBinding(DianqiSafeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DianqiSafeActivity_ViewBinding(DianqiSafeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an exception naming gvItem if the layout has no gv_item view or that view is not
    // a GridView.
    target.gvItem = Utils.findRequiredViewAsType(source, R.id.gv_item, "field 'gvItem'", GridView.class);
  }

  @Override
  public void unbind() {
    DianqiSafeActivity target = this.target;
    // The target is cleared before the fields are, so a repeated unbind is caught by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvItem = null;

    super.unbind();
  }
}
