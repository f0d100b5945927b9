/*
 * Binds the single scene-management row into PowerManageActivity and clears it on unbind. The
 * one-argument constructor searches the window's decor view, so the layout must already be set. A
 * second unbind throws.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class PowerManageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PowerManageActivity target;

    public PowerManageActivity_ViewBinding(PowerManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PowerManageActivity_ViewBinding(PowerManageActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws if the id is missing from the layout or the view is not a LinearLayout.
        target.layoutSceneManage = Utils.findRequiredViewAsType(source, R.id.layout_scene_manage, "field 'layoutSceneManage'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PowerManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's row field is null, so initData must not run after unbind.
        target.layoutSceneManage = null;

        super.unbind();
    }
}
