/*
 * Binds the warning-type picker: the list of types and two text tabs. Each tab is both a field on
 * the activity and a tap target routed to its onClick. unbind nulls the three fields and removes
 * both listeners, and may run only once.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.liandong;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class SelectWarnListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectWarnListActivity target;

  private View viewTvBaojing;

  private View viewTvYujing;

  public SelectWarnListActivity_ViewBinding(SelectWarnListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectWarnListActivity_ViewBinding(final SelectWarnListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each tab is both a field and a click target, so the view is found once and then cast; a view
    // that is not a TextView makes castView throw, naming the field.
    view = Utils.findRequiredView(source, R.id.tv_baojing, "field 'tvBaojing' and method 'onClick'");
    target.tvBaojing = Utils.castView(view, R.id.tv_baojing, "field 'tvBaojing'", TextView.class);
    viewTvBaojing = view;
    // Both tabs share target.onClick, which receives the tapped view; the debouncing listener
    // drops a second tap that comes before the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yujing, "field 'tvYujing' and method 'onClick'");
    target.tvYujing = Utils.castView(view, R.id.tv_yujing, "field 'tvYujing'", TextView.class);
    viewTvYujing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvWarnType = Utils.findRequiredViewAsType(source, R.id.lv_warn_type, "field 'lvWarnType'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectWarnListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaojing = null;
    target.tvYujing = null;
    target.lvWarnType = null;

    // The listeners are removed through their own fields, because the activity's tab fields were
    // already nulled above.
    viewTvBaojing.setOnClickListener(null);
    viewTvBaojing = null;
    viewTvYujing.setOnClickListener(null);
    viewTvYujing = null;

    super.unbind();
  }
}
