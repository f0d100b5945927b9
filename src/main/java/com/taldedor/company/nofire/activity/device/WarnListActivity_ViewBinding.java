/*
 * Writes seven views of the device package's WarnListActivity into its fields: the pull-to-refresh
 * list, the search box and its row, and the status, start time, end time and type texts. unbind
 * nulls them in the same order and then calls the base unbind; it may run only once.
 */
package com.taldedor.company.nofire.activity.device;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;
import com.h.widget.pulltorefresh.PullToRefreshListView;

/**
 * Binds the list, the search row and the four filter texts of WarnListActivity. The activity sets
 * the filters' click listeners itself.
 */
public class WarnListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WarnListActivity target;

  public WarnListActivity_ViewBinding(WarnListActivity target) {
    // The root is the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WarnListActivity_ViewBinding(WarnListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view's class differs, so
    // a missing view stops binding rather than leaving a null field.
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pulltorefreshlistview, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // rl_search is bound as a RelativeLayout, so the view with that id must be one.
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    WarnListActivity target = this.target;
    // Unbinding again throws, since target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound, and then the base class releases its own
    // views.
    target.pullToRefreshListView = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.tvStatus = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvType = null;

    super.unbind();
  }
}
