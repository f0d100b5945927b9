/*
 * Binds the device text view and the circuit grid of SelectRoadActivity2 from R.id.tv_device and
 * R.id.gv_road, and on unbind nulls both fields before the base binding clears its own.
 */
package com.taldedor.company.nofire.activity.dianqisafe;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class SelectRoadActivity2_ViewBinding extends BaseActivity_ViewBinding {
    private SelectRoadActivity2 target;

    public SelectRoadActivity2_ViewBinding(SelectRoadActivity2 target) {
        // Uses the window's decor view as the root for both lookups.
        this(target, target.getWindow().getDecorView());
    }

    public SelectRoadActivity2_ViewBinding(SelectRoadActivity2 target, View source) {
        super(target, source);

        this.target = target;

        target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_road, "field 'gridView'", GridView.class);
    }

    @Override
    public void unbind() {
        SelectRoadActivity2 target = this.target;
        // Unbinding works once; a second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvDevice = null;
        target.gridView = null;

        super.unbind();
    }
}
