/*
 * Binds the start/end time screen. Two text views showing the times are stored on the activity,
 * while two layout views are the tap targets, both forwarded to the activity's onClick. The views
 * must already be in source's tree, or the required lookups throw. unbind may run only once.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.liandong;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class StartEndTimeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StartEndTimeActivity target;

  private View viewLayoutStartTime;

  private View viewLayoutEndTime;

  public StartEndTimeActivity_ViewBinding(StartEndTimeActivity target) {
    // The decor view covers the whole window, including the content layout.
    this(target, target.getWindow().getDecorView());
  }

  public StartEndTimeActivity_ViewBinding(final StartEndTimeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // The tap target is the layout view, not the time text; onClick tells start from end by the
    // view it receives.
    view = Utils.findRequiredView(source, R.id.layout_start_time, "method 'onClick'");
    viewLayoutStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_end_time, "method 'onClick'");
    viewLayoutEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StartEndTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;

    // Removing the listeners releases the activity they capture.
    viewLayoutStartTime.setOnClickListener(null);
    viewLayoutStartTime = null;
    viewLayoutEndTime.setOnClickListener(null);
    viewLayoutEndTime = null;

    super.unbind();
  }
}
