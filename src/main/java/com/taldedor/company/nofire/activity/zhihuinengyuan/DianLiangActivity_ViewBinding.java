/*
 * Binds the activity's tab strip and view pager into its fields and clears them in unbind, after
 * which the base binding releases its own views. A second unbind throws.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class DianLiangActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DianLiangActivity target;

  public DianLiangActivity_ViewBinding(DianLiangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DianLiangActivity_ViewBinding(DianLiangActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    // The pager is found by the id viewpager. Both lookups must succeed, or construction throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DianLiangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewPager = null;

    super.unbind();
  }
}
