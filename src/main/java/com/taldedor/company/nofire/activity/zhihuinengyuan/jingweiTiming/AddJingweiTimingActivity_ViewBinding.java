/*
 * Connects the activity's view fields and click handling to the inflated layout. The constructor
 * looks up each required view, assigns the six labels and the save view to the activity, and gives
 * the save view and the six layout rows a debouncing listener that forwards to the activity's
 * onClick. Each clickable view is also kept in a field so unbind can remove its listener. unbind
 * clears the activity's fields and the listeners, then the base bindings, and a second call
 * throws.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.jingweiTiming;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class AddJingweiTimingActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private AddJingweiTimingActivity target;

    /**
     * The clickable views are kept only so unbind can detach their listeners.
     */
    private View view7f080336;
    private View view7f08014e;
    private View view7f080169;
    private View view7f080168;
    private View view7f080173;
    private View view7f08014b;
    private View view7f080145;

    public AddJingweiTimingActivity_ViewBinding(AddJingweiTimingActivity target) {
        // Uses the window's decor view as the root in which every id is looked up.
        this(target, target.getWindow().getDecorView());
    }

    public AddJingweiTimingActivity_ViewBinding(final AddJingweiTimingActivity target, View source) {
        // The base class binds its own views first.
        super(target, source);

        this.target = target;

        target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
        target.tvRoad = Utils.findRequiredViewAsType(source, R.id.tv_road, "field 'tvRoad'", TextView.class);
        target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tvDelay'", TextView.class);
        target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
        // The save view is both a field and a click target, so it is found once, cast for the
        // field and given a listener.
        View view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        view7f080336 = view;
        // The debouncing listener filters rapid repeated clicks before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The layout rows have no field; they are found only to route clicks to onClick, which
        // tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.layout_device, "method 'onClick'");
        view7f08014e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_road, "method 'onClick'");
        view7f080169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_repeat, "method 'onClick'");
        view7f080168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_time, "method 'onClick'");
        view7f080173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_delay, "method 'onClick'");
        view7f08014b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_action, "method 'onClick'");
        view7f080145 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the field be cleared while the activity is still reachable for the
        // cleanup below.
        AddJingweiTimingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's view fields means the activity no longer holds these views.
        target.tvDevice = null;
        target.tvRoad = null;
        target.tvRepeat = null;
        target.tvTime = null;
        target.tvDelay = null;
        target.tvAction = null;
        target.tvSave = null;

        // Removing each listener drops its reference to the activity before the field that held
        // the view is cleared.
        view7f080336.setOnClickListener(null);
        view7f080336 = null;
        view7f08014e.setOnClickListener(null);
        view7f08014e = null;
        view7f080169.setOnClickListener(null);
        view7f080169 = null;
        view7f080168.setOnClickListener(null);
        view7f080168 = null;
        view7f080173.setOnClickListener(null);
        view7f080173 = null;
        view7f08014b.setOnClickListener(null);
        view7f08014b = null;
        view7f080145.setOnClickListener(null);
        view7f080145 = null;

        // The base bindings are released last.
        super.unbind();
    }
}
