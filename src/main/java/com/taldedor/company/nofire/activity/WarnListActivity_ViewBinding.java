/*
 * Looks up WarnListActivity's pull-to-refresh list and its four filter text views in the given
 * root and writes them to the activity's fields. unbind nulls all five and then lets the base
 * class release its own views. No click handling is set up here.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;
import com.h.widget.pulltorefresh.PullToRefreshListView;

/**
 * Binds the alarm list and its four filter labels (type, status, start and end time).
 */
public class WarnListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WarnListActivity target;

  public WarnListActivity_ViewBinding(WarnListActivity target) {
    // Uses the decor view, which contains the layout only after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public WarnListActivity_ViewBinding(WarnListActivity target, View source) {
    super(target, source);

    this.target = target;

    // The class passed must match the view in the layout; a mismatch makes binding throw instead
    // of assigning.
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pulltorefreshlistview, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
  }

  @Override
  public void unbind() {
    WarnListActivity target = this.target;
    // Throws on a second unbind, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This class's fields are cleared before super.unbind runs, the reverse of the constructor,
    // which calls super first.
    target.pullToRefreshListView = null;
    target.tvType = null;
    target.tvStatus = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    super.unbind();
  }
}
