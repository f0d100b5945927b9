/*
 * Looks up the linkage detail screen's name, condition and time text views and its two list views
 * by id, and stores them on the activity. A missing or wrongly typed view makes the lookup throw,
 * with the quoted field name in the message. Binding registers no listeners, so unbind only clears
 * the five fields and then the base bindings.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.liandong;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.h.widget.ListViewNoScroll;
import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class LinkageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LinkageDetailActivity target;

  public LinkageDetailActivity_ViewBinding(LinkageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root whose subtree is searched; the one-argument constructor passes the window's
   * decor view.
   */
  public LinkageDetailActivity_ViewBinding(LinkageDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRequire = Utils.findRequiredViewAsType(source, R.id.tv_require, "field 'tvRequire'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.lvRequire = Utils.findRequiredViewAsType(source, R.id.lv_require, "field 'lvRequire'", ListViewNoScroll.class);
    target.lvTask = Utils.findRequiredViewAsType(source, R.id.lv_task, "field 'lvTask'", ListViewNoScroll.class);
  }

  @Override
  public void unbind() {
    LinkageDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvRequire = null;
    target.tvTime = null;
    target.lvRequire = null;
    target.lvTask = null;

    super.unbind();
  }
}
