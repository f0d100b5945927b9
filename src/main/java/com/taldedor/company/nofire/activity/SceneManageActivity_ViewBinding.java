/*
 * Binds SceneManageActivity's pull-to-refresh grid by looking up the gridview id in the given root
 * view. unbind clears the field and the stored target, and throws if it is called a second time.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;
import com.h.widget.pulltorefresh.PullToRefreshGridView;

public class SceneManageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SceneManageActivity target;

    public SceneManageActivity_ViewBinding(SceneManageActivity target) {
        // The single-argument form uses the window's decor view as the root for the view lookup.
        this(target, target.getWindow().getDecorView());
    }

    public SceneManageActivity_ViewBinding(SceneManageActivity target, View source) {
        super(target, source);

        this.target = target;

        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", PullToRefreshGridView.class);
    }

    @Override
    public void unbind() {
        SceneManageActivity target = this.target;
        // The stored target is nulled on the first unbind, so a second call is refused here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;

        super.unbind();
    }
}
