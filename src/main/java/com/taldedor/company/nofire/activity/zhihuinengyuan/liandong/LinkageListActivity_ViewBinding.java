/*
 * Binds the linkage list screen's list view and swipe-refresh layout onto the activity after the
 * base binding, and releases them in unbind; this binding wires no refresh or item handling.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.liandong;

import android.view.View;
import android.widget.ListView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class LinkageListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LinkageListActivity target;

  public LinkageListActivity_ViewBinding(LinkageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LinkageListActivity_ViewBinding(LinkageListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lvLinkage = Utils.findRequiredViewAsType(source, R.id.lv_linkage, "field 'lvLinkage'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LinkageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw instead of running twice.
    this.target = null;

    target.lvLinkage = null;
    target.swipeRefreshLayout = null;

    // Base bindings are released last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
