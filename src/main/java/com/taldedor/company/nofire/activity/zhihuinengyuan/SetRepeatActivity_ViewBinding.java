/*
 * Binds the list found by the id lv_week to the activity's listView field and clears it in unbind.
 * The base binding is set up first and released last, and a second unbind throws.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class SetRepeatActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetRepeatActivity target;

  public SetRepeatActivity_ViewBinding(SetRepeatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetRepeatActivity_ViewBinding(SetRepeatActivity target, View source) {
    super(target, source);

    this.target = target;

    // The field and the id have different names; the error message for a missing view names the
    // field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_week, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    SetRepeatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
