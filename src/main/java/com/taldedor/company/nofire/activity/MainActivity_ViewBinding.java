/*
 * Binds MainActivity's bottom navigation bar, the EasyNavigationBar with id easy_bars, and clears
 * it in unbind before handing over to the base class's unbind.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.next.easynavigation.view.EasyNavigationBar;
import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Views are looked up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails at binding time if easy_bars is absent or is not an EasyNavigationBar.
    target.easyNavigationBar = Utils.findRequiredViewAsType(source, R.id.easy_bars, "field 'easyNavigationBar'", EasyNavigationBar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.easyNavigationBar = null;

    super.unbind();
  }
}
