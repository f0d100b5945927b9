/*
 * Binds DeviceListActivity's search field, its two filter labels and its pull-to-refresh grid. It
 * also wires clicks on the two labels to onClickProjectName and onClickStatus. The clickable views
 * are kept in fields so that unbind can detach their listeners after clearing the activity's
 * fields.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;
import com.h.widget.pulltorefresh.PullToRefreshGridView;

public class DeviceListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceListActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the project label.
   */
  private View view7f080289;

  /**
   * Kept only so unbind can remove the click listener set on the status label.
   */
  private View view7f080295;

  public DeviceListActivity_ViewBinding(DeviceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Looked up as a plain View first, so the same instance is cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_project_name, "field 'tvProjectName' and method 'onClickProjectName'");
    target.tvProjectName = Utils.castView(view, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    view7f080289 = view;
    // The debouncing listener drops a repeat click that arrives right after another, so a fast
    // double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProjectName();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onClickStatus'");
    target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view7f080295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStatus();
      }
    });
    target.pullToRefreshGridView = Utils.findRequiredViewAsType(source, R.id.grid_device_list, "field 'pullToRefreshGridView'", PullToRefreshGridView.class);
  }

  @Override
  public void unbind() {
    DeviceListActivity target = this.target;
    // A second unbind fails here instead of reaching the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvProjectName = null;
    target.tvStatus = null;
    target.pullToRefreshGridView = null;

    // Removing the listeners stops the views from calling into the released activity.
    view7f080289.setOnClickListener(null);
    view7f080289 = null;
    view7f080295.setOnClickListener(null);
    view7f080295 = null;

    super.unbind();
  }
}
