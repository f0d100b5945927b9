/*
 * Binds SelectRoadActivity's project text, device text and road grid by looking up their ids in
 * the given root view. unbind nulls the three fields and the stored target, and throws if it is
 * called again.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class SelectRoadActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelectRoadActivity target;

    public SelectRoadActivity_ViewBinding(SelectRoadActivity target) {
        // The single-argument form uses the window's decor view as the root for all three lookups.
        this(target, target.getWindow().getDecorView());
    }

    public SelectRoadActivity_ViewBinding(SelectRoadActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType requires each id to exist in the layout with the expected view
        // class, and fails with the quoted field name if it does not.
        target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
        target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_road, "field 'gridView'", GridView.class);
    }

    @Override
    public void unbind() {
        SelectRoadActivity target = this.target;
        // The stored target is nulled on the first unbind, so a repeated call is refused here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProject = null;
        target.tvDevice = null;
        target.gridView = null;

        super.unbind();
    }
}
