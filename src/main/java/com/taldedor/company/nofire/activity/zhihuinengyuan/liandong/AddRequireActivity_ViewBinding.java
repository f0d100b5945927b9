/*
 * Binds the condition-editing screen's views for the activity. Three text views are looked up and
 * stored on the activity. Four tappable views (the device, line and alarm pickers and save) all
 * forward their taps to the activity's single onClick, which receives the tapped view and tells
 * them apart by it. Every lookup is required, so a missing id throws. unbind later nulls the
 * fields and detaches the listeners, and may run only once.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.liandong;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class AddRequireActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddRequireActivity target;

  private View viewLayoutDevice;

  private View viewLayoutRoad;

  private View viewLayoutAlarm;

  private View viewTvSave;

  public AddRequireActivity_ViewBinding(AddRequireActivity target) {
    // Searches the whole window, so any view in the activity's content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AddRequireActivity_ViewBinding(final AddRequireActivity target, View source) {
    // The base binding binds its own views from the same root first.
    super(target, source);

    this.target = target;

    View view;
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    target.tvRoad = Utils.findRequiredViewAsType(source, R.id.tv_road, "field 'tvRoad'", TextView.class);
    target.tvAlarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'tvAlarm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_device, "method 'onClick'");
    viewLayoutDevice = view;
    // Butterknife's debouncing listener ignores further taps on any debounced view until the main
    // thread has run the re-enable it posts, so a quick double tap on save calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_road, "method 'onClick'");
    viewLayoutRoad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_alarm, "method 'onClick'");
    viewLayoutAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddRequireActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevice = null;
    target.tvRoad = null;
    target.tvAlarm = null;

    // Detaching each listener drops its hold on the activity, which every listener captures.
    viewLayoutDevice.setOnClickListener(null);
    viewLayoutDevice = null;
    viewLayoutRoad.setOnClickListener(null);
    viewLayoutRoad = null;
    viewLayoutAlarm.setOnClickListener(null);
    viewLayoutAlarm = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;

    super.unbind();
  }
}
