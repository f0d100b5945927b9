/*
 * Binds LiveStatusActivity's views into its fields and connects three clickable views to its
 * handlers. Both detail layouts call onClickDetail, and the switch image calls onClickSwitch, each
 * through a debouncing listener. The clickable views are also kept here, so unbind can detach
 * their listeners after clearing the activity's fields. unbind works once and throws if called
 * again.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class LiveStatusActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LiveStatusActivity target;

    /**
     * These hold the clickable views independently of the activity's fields, which unbind nulls
     * before the listeners are removed.
     */
    private View viewLayoutDetail;
    private View viewLayoutDetail1;
    private View viewImageSwitch;

    /**
     * Uses the window's decor view, so the layout must already be set on the activity.
     */
    public LiveStatusActivity_ViewBinding(LiveStatusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LiveStatusActivity_ViewBinding(LiveStatusActivity target, View source) {
        super(target, source);
        this.target = target;

        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_road, "field 'gridView'", GridView.class);
        target.tvLoudianliu = Utils.findRequiredViewAsType(source, R.id.tv_loudianliu, "field 'tvLoudianliu'", TextView.class);
        target.tvWendu = Utils.findRequiredViewAsType(source, R.id.tv_wendu, "field 'tvWendu'", TextView.class);
        target.tvDianliu = Utils.findRequiredViewAsType(source, R.id.tv_dianliu, "field 'tvDianliu'", TextView.class);
        target.tvDianya = Utils.findRequiredViewAsType(source, R.id.tv_dianya, "field 'tvDianya'", TextView.class);
        target.tvGonglv = Utils.findRequiredViewAsType(source, R.id.tv_gonglv, "field 'tvGonglv'", TextView.class);
        // The view is looked up once as a plain View and then cast for the field, so the field and
        // the listener refer to the same object. The description names both for the error message
        // if the id is missing.
        View view = Utils.findRequiredView(source, R.id.layout_detail, "field 'layoutDetail' and method 'onClickDetail'");
        target.layoutDetail = Utils.castView(view, R.id.layout_detail, "field 'layoutDetail'", LinearLayout.class);
        viewLayoutDetail = view;
        // ButterKnife's debouncing listener drops clicks that arrive before the previous one has
        // finished being handled, so a quick double tap does not open two detail screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetail();
            }
        });
        // The same local variable is reused for each clickable view; its value is saved in the
        // matching field first.
        view = Utils.findRequiredView(source, R.id.layout_detail1, "field 'layoutDetail1' and method 'onClickDetail'");
        target.layoutDetail1 = Utils.castView(view, R.id.layout_detail1, "field 'layoutDetail1'", LinearLayout.class);
        viewLayoutDetail1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetail();
            }
        });
        target.tvRoadStatus = Utils.findRequiredViewAsType(source, R.id.tv_road_status, "field 'tvRoadStatus'", TextView.class);
        // The switch image is the only view wired to onClickSwitch, which then applies the
        // permission and remote-state checks.
        view = Utils.findRequiredView(source, R.id.image_switch, "field 'imageSwitch' and method 'onClickSwitch'");
        target.imageSwitch = Utils.castView(view, R.id.image_switch, "field 'imageSwitch'", ImageView.class);
        viewImageSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSwitch();
            }
        });
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LiveStatusActivity target = this.target;
        // A second unbind fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.tvLoudianliu = null;
        target.tvWendu = null;
        target.tvDianliu = null;
        target.tvDianya = null;
        target.tvGonglv = null;
        target.layoutDetail = null;
        target.layoutDetail1 = null;
        target.tvRoadStatus = null;
        target.imageSwitch = null;
        target.layoutBottom = null;

        // The listeners are removed so these views can no longer call back into an activity whose
        // fields are now null.
        viewLayoutDetail.setOnClickListener(null);
        viewLayoutDetail = null;
        viewLayoutDetail1.setOnClickListener(null);
        viewLayoutDetail1 = null;
        viewImageSwitch.setOnClickListener(null);
        viewImageSwitch = null;

        // The parent is cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
