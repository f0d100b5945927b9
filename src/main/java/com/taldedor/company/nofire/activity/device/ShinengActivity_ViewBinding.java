/*
 * Connects ShinengActivity's list field to the R.id.lv_shineng view inside a given root, by
 * default the window's decor view, and clears it again on unbind.
 */
package com.taldedor.company.nofire.activity.device;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class ShinengActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShinengActivity target;

    public ShinengActivity_ViewBinding(ShinengActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShinengActivity_ViewBinding(ShinengActivity target, View source) {
        super(target, source);

        this.target = target;

        // Fails with an error naming the field if the layout lacks the view or it is not a
        // ListView.
        target.lvShineng = Utils.findRequiredViewAsType(source, R.id.lv_shineng, "field \'lvShineng\'", ListView.class);
    }

    @Override
    public void unbind() {
        ShinengActivity target = this.target;
        // A second unbind throws rather than clearing twice; the field is nulled before the base
        // class releases its own bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvShineng = null;

        super.unbind();
    }
}
