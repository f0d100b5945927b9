/*
 * Connects LiveStatusActivity to its layout by looking up eleven views by id and assigning them to
 * the activity's fields. Three of those views also get click listeners that call onClickDetail or
 * onClickSwitch. The clickable views are kept in this binding's own fields, because unbind nulls
 * the activity's fields first and still needs the views to detach the listeners. unbind may run
 * once; a second call throws.
 */
package com.taldedor.company.nofire.activity.device;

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

    public LiveStatusActivity_ViewBinding(LiveStatusActivity target) {
        // The decor view root means ids are looked up across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous click listeners can call back into it.
     */
    public LiveStatusActivity_ViewBinding(final LiveStatusActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing id, or a view of another type, throws IllegalStateException here, quoting the
        // field text.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_road, "field 'gridView'", GridView.class);
        target.tvLoudianliu = Utils.findRequiredViewAsType(source, R.id.tv_loudianliu, "field 'tvLoudianliu'", TextView.class);
        target.tvWendu = Utils.findRequiredViewAsType(source, R.id.tv_wendu, "field 'tvWendu'", TextView.class);
        target.tvDianliu = Utils.findRequiredViewAsType(source, R.id.tv_dianliu, "field 'tvDianliu'", TextView.class);
        target.tvDianya = Utils.findRequiredViewAsType(source, R.id.tv_dianya, "field 'tvDianya'", TextView.class);
        target.tvGonglv = Utils.findRequiredViewAsType(source, R.id.tv_gonglv, "field 'tvGonglv'", TextView.class);
        View view;
        // A view that has both a field and a click method is found once, cast separately, then
        // given a listener. Both detail panels call the same onClickDetail.
        view = Utils.findRequiredView(source, R.id.layout_detail, "field 'layoutDetail' and method 'onClickDetail'");
        target.layoutDetail = Utils.castView(view, R.id.layout_detail, "field 'layoutDetail'", LinearLayout.class);
        layoutDetailClickView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach the activity's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_detail1, "field 'layoutDetail1' and method 'onClickDetail'");
        target.layoutDetail1 = Utils.castView(view, R.id.layout_detail1, "field 'layoutDetail1'", LinearLayout.class);
        layoutDetail1ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetail();
            }
        });
        target.tvRoadStatus = Utils.findRequiredViewAsType(source, R.id.tv_road_status, "field 'tvRoadStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.image_switch, "field 'imageSwitch' and method 'onClickSwitch'");
        target.imageSwitch = Utils.castView(view, R.id.image_switch, "field 'imageSwitch'", ImageView.class);
        imageSwitchClickView = view;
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
        // target is nulled before anything is cleared, so a second unbind throws instead of
        // repeating the work.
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

        // Listeners are removed through the saved views because the activity's own fields were
        // nulled just above. Without this, the listeners would still hold the activity and call it
        // on a click.
        layoutDetailClickView.setOnClickListener(null);
        layoutDetailClickView = null;
        layoutDetail1ClickView.setOnClickListener(null);
        layoutDetail1ClickView = null;
        imageSwitchClickView.setOnClickListener(null);
        imageSwitchClickView = null;

        super.unbind();
    }

    /**
     * Set in the constructor and cleared in unbind; these fields exist only so unbind can reach
     * the listeners again.
     */
    private View layoutDetailClickView;
    private View layoutDetail1ClickView;
    private View imageSwitchClickView;
}
