/*
 * Binds the search box, project name, status text and pull-to-refresh grid of DeviceListActivity
 * to its fields. Clicks on the project name and status views are routed to onClickProjectName and
 * onClickStatus. unbind reverses all of it, after which the binding cannot be used again.
 */
package com.taldedor.company.nofire.activity.device;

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
     * Kept so unbind can remove the click listeners set on these views.
     */
    private View tvProjectNameView;
    private View tvStatusView;

    public DeviceListActivity_ViewBinding(DeviceListActivity target) {
        // With no view given, views are looked up from the window's decor view, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_project_name, "field 'tvProjectName' and method 'onClickProjectName'");
        target.tvProjectName = Utils.castView(view, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);

        tvProjectNameView = view;
        // The debouncing listener drops clicks that follow too closely on an earlier one, so a
        // fast double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickProjectName();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onClickStatus'");
        target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);

        tvStatusView = view;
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
        // target is set to null just below, so a second call fails here instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;


        target.etSearch = null;
        target.tvProjectName = null;
        target.tvStatus = null;
        target.pullToRefreshGridView = null;


        // Clearing the listeners stops the views from holding references back to the activity
        // after unbind.
        tvProjectNameView.setOnClickListener(null);
        this.tvProjectNameView = null;
        tvStatusView.setOnClickListener(null);
        this.tvStatusView = null;

        super.unbind();
    }
}
