/*
 * Connects AddLinkageActivity to its layout. It stores the name field, the condition-mode and time
 * labels and the two lists in the activity's fields. It also sends clicks on those two labels and
 * on the two add rows to the activity's onClick. Each clickable view is kept so unbind can remove
 * its listener before releasing it. unbind then clears the activity's fields.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.liandong;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;
import com.h.widget.ListViewNoScroll;

public class AddLinkageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddLinkageActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View viewSelectRequire;

  private View viewTime;

  private View viewAddRequire;

  private View viewAddTask;

  public AddLinkageActivity_ViewBinding(AddLinkageActivity target) {
    // By default, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddLinkageActivity_ViewBinding(final AddLinkageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    View view;
    // tv_select_require is both a bound field and a click source, so it is looked up once, cast
    // for the field and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_select_require, "field 'tvRequire' and method 'onClick'");
    target.tvRequire = Utils.castView(view, R.id.tv_select_require, "field 'tvRequire'", TextView.class);
    viewSelectRequire = view;
    // DebouncingOnClickListener passes the click to onClick, which tells the views apart by id.
    // Quick repeated taps are dropped, so one tap does not launch a child screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvRequire = Utils.findRequiredViewAsType(source, R.id.lv_require, "field 'lvRequire'", ListViewNoScroll.class);
    target.lvTask = Utils.findRequiredViewAsType(source, R.id.lv_task, "field 'lvTask'", ListViewNoScroll.class);
    // The two add rows have no field; they are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.rl_add_require, "method 'onClick'");
    viewAddRequire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_task, "method 'onClick'");
    viewAddTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddLinkageActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvRequire = null;
    target.tvTime = null;
    target.lvRequire = null;
    target.lvTask = null;

    // Listeners are removed before the references are dropped, so later taps on these views no
    // longer reach the activity.
    viewSelectRequire.setOnClickListener(null);
    viewSelectRequire = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewAddRequire.setOnClickListener(null);
    viewAddRequire = null;
    viewAddTask.setOnClickListener(null);
    viewAddTask = null;

    super.unbind();
  }
}
