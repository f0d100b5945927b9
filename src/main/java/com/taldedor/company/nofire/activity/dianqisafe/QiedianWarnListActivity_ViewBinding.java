/*
 * Binds the activity's pull-to-refresh list from R.id.lv_warn into its lv field, and on unbind
 * clears that field before letting the base binding clear its own.
 */
package com.taldedor.company.nofire.activity.dianqisafe;

import android.view.View;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;
import com.h.widget.pulltorefresh.PullToRefreshListView;

public class QiedianWarnListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private QiedianWarnListActivity target;

    public QiedianWarnListActivity_ViewBinding(QiedianWarnListActivity target) {
        // Uses the window's decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    public QiedianWarnListActivity_ViewBinding(QiedianWarnListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.lv = Utils.findRequiredViewAsType(source, R.id.lv_warn, "field 'lv'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        QiedianWarnListActivity target = this.target;
        // Unbinding works once; a second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lv = null;

        super.unbind();
    }
}
