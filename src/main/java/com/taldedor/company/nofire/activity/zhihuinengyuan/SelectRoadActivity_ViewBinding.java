/*
 * ButterKnife binding that finds the three views by id in the given root, which defaults to the
 * window's decor view, and stores them in the activity's fields. unbind nulls those fields and the
 * target, then throws if it is called a second time.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class SelectRoadActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelectRoadActivity target;

    public SelectRoadActivity_ViewBinding(SelectRoadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectRoadActivity_ViewBinding(SelectRoadActivity target, View source) {
        super(target, source);

        this.target = target;
        // findRequiredViewAsType throws if the layout lacks the id or the view is not of the
        // stated class.
        target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
        target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_road, "field 'gridView'", GridView.class);
    }

    @Override
    public void unbind() {
        SelectRoadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvProject = null;
        target.tvDevice = null;
        target.gridView = null;
        super.unbind();
    }
}
