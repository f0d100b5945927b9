/*
 * Connects WarnFragment's annotated fields and click methods to views in a given root view. The
 * constructor looks up the title, filter, status and pull-to-refresh views and attaches click
 * listeners. unbind later clears those fields and listeners, and it may run only once.
 */
package com.taldedor.company.nofire.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.h.widget.pulltorefresh.PullToRefreshListView;

public class WarnFragment_ViewBinding implements Unbinder {
    private WarnFragment target;

    /**
     * The filter and status views are kept here so unbind can detach their click listeners after
     * the fragment's own fields are cleared.
     */
    private View tvFilterView;
    private View tvStatusView;

    public WarnFragment_ViewBinding(final WarnFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field if the layout lacks the id
        // or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onClickFilter'");
        target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
        tvFilterView = view;
        // The debouncing listener drops a second click that arrives before the first one has been
        // handled, so one tap opens only one popup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFilter();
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
        target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pulltorefreshlistview, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        WarnFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvFilter = null;
        target.tvStatus = null;
        target.pullToRefreshListView = null;

        // Removing the listeners stops the views from calling back into a fragment whose fields
        // are now null.
        tvFilterView.setOnClickListener(null);
        tvFilterView = null;
        tvStatusView.setOnClickListener(null);
        tvStatusView = null;
    }
}
