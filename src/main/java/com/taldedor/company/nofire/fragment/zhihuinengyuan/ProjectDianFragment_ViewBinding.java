/*
 * Looks up each view of ProjectDianFragment by id in the supplied root view, casts it to the
 * field's declared type and assigns it to the fragment. It also attaches debounced click listeners
 * to rl_touch and tv_date that forward to the fragment's onClick. The constructor must run before
 * the fragment touches these fields. unbind nulls every field and removes both listeners, and a
 * second unbind call throws.
 */
package com.taldedor.company.nofire.fragment.zhihuinengyuan;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.view.EasyRingView;

public class ProjectDianFragment_ViewBinding implements Unbinder {

    /**
     * Cleared on unbind and used as the flag that detects a repeated unbind.
     */
    private ProjectDianFragment target;
    /**
     * Views that carry click listeners are kept here so that unbind can detach them after the
     * fragment's fields are nulled.
     */
    private View rlTouchView;
    private View tvDateView;

    /**
     * Each findRequiredView call throws with the quoted field description if the id is absent from
     * the source layout. Each castView call does the same if the view has the wrong type.
     */
    public ProjectDianFragment_ViewBinding(final ProjectDianFragment target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.rl_touch, "field 'rlTouch' and method 'onClick'");
        target.rlTouch = Utils.castView(view, R.id.rl_touch, "field 'rlTouch'", RelativeLayout.class);
        rlTouchView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // toggles the panel only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.view_transparent, "field 'viewTransparent'");
        // Kept as a plain View, so no cast is needed.
        target.viewTransparent = view;

        view = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
        target.viewShadow = view;

        view = Utils.findRequiredView(source, R.id.image_down, "field 'imageDown'");
        target.imageDown = Utils.castView(view, R.id.image_down, "field 'imageDown'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        tvDateView = view;
        // Shares the fragment's onClick with rl_touch, and onClick tells the two apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.lv_device_dian, "field 'lvDeviceDian'");
        target.lvDeviceDian = Utils.castView(view, R.id.lv_device_dian, "field 'lvDeviceDian'", ListView.class);

        view = Utils.findRequiredView(source, R.id.easy_navigation, "field 'easyRingView'");
        target.easyRingView = Utils.castView(view, R.id.easy_navigation, "field 'easyRingView'", EasyRingView.class);

        view = Utils.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        target.tvNumber = Utils.castView(view, R.id.tv_number, "field 'tvNumber'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_this_month, "field 'tvThisMonth'");
        target.tvThisMonth = Utils.castView(view, R.id.tv_this_month, "field 'tvThisMonth'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_last_month, "field 'tvLastMonth'");
        target.tvLastMonth = Utils.castView(view, R.id.tv_last_month, "field 'tvLastMonth'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
        target.tvDescribe = Utils.castView(view, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    }

    @Override
    public void unbind() {
        ProjectDianFragment target = this.target;
        // The target is nulled first, so any later call fails here instead of clearing an
        // already-released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTouch = null;
        target.viewTransparent = null;
        target.viewShadow = null;
        target.imageDown = null;
        target.tvDate = null;
        target.lvDeviceDian = null;
        target.easyRingView = null;
        target.tvNumber = null;
        target.tvThisMonth = null;
        target.tvLastMonth = null;
        target.tvDescribe = null;

        // Removing the listeners drops their references to the fragment through the captured
        // target.
        rlTouchView.setOnClickListener(null);
        rlTouchView = null;
        tvDateView.setOnClickListener(null);
        tvDateView = null;
    }
}
