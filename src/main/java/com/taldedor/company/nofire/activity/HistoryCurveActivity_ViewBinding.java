/*
 * Binds the history curve screen's views from a view tree into fields of HistoryCurveActivity, and
 * clears them again on unbind. Each of the four groups (Loudian, Wendu, Dianya, Dianliu) gets a
 * bar label, a line label, a BarChart and a LineChart. The one-argument constructor uses the
 * window's decor view as the source. unbind works once and throws if called again.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

public class HistoryCurveActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept so unbind knows which activity to clear; setting it to null afterwards marks the
     * binding as spent.
     */
    private HistoryCurveActivity target;

    /**
     * The decor view covers the whole window, so the layout must already be set on the activity or
     * every required lookup below fails.
     */
    public HistoryCurveActivity_ViewBinding(HistoryCurveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HistoryCurveActivity_ViewBinding(HistoryCurveActivity target, View source) {
        // The parent binding runs first, before any of this class's fields are assigned.
        super(target, source);
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type; the
        // quoted text names the field in that error message.
        target.tvRoad = Utils.findRequiredViewAsType(source, R.id.tv_road, "field 'tvRoad'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvLoudianBar = Utils.findRequiredViewAsType(source, R.id.tv_loudian_bar, "field 'tvLoudianBar'", TextView.class);
        target.tvLoudianLine = Utils.findRequiredViewAsType(source, R.id.tv_loudian_line, "field 'tvLoudianLine'", TextView.class);
        target.bcLoudian = Utils.findRequiredViewAsType(source, R.id.bc_loudian, "field 'bcLoudian'", BarChart.class);
        target.lcLoudian = Utils.findRequiredViewAsType(source, R.id.lc_loudian, "field 'lcLoudian'", LineChart.class);
        target.tvWenduBar = Utils.findRequiredViewAsType(source, R.id.tv_wendu_bar, "field 'tvWenduBar'", TextView.class);
        target.tvWenduLine = Utils.findRequiredViewAsType(source, R.id.tv_wendu_line, "field 'tvWenduLine'", TextView.class);
        target.bcWendu = Utils.findRequiredViewAsType(source, R.id.bc_wendu, "field 'bcWendu'", BarChart.class);
        target.lcWendu = Utils.findRequiredViewAsType(source, R.id.lc_wendu, "field 'lcWendu'", LineChart.class);
        target.tvDianyaBar = Utils.findRequiredViewAsType(source, R.id.tv_dianya_bar, "field 'tvDianyaBar'", TextView.class);
        target.tvDianyaLine = Utils.findRequiredViewAsType(source, R.id.tv_dianya_line, "field 'tvDianyaLine'", TextView.class);
        target.bcDianya = Utils.findRequiredViewAsType(source, R.id.bc_dianya, "field 'bcDianya'", BarChart.class);
        target.lcDianya = Utils.findRequiredViewAsType(source, R.id.lc_dianya, "field 'lcDianya'", LineChart.class);
        target.tvDianliuBar = Utils.findRequiredViewAsType(source, R.id.tv_dianliu_bar, "field 'tvDianliuBar'", TextView.class);
        target.tvDianliuLine = Utils.findRequiredViewAsType(source, R.id.tv_dianliu_line, "field 'tvDianliuLine'", TextView.class);
        target.bcDianliu = Utils.findRequiredViewAsType(source, R.id.bc_dianliu, "field 'bcDianliu'", BarChart.class);
        target.lcDianliu = Utils.findRequiredViewAsType(source, R.id.lc_dianliu, "field 'lcDianliu'", LineChart.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the shared reference be dropped first while the fields are still
        // reachable for clearing.
        HistoryCurveActivity target = this.target;
        // A second unbind fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any access to these fields from the activity sees null, so nothing may touch
        // the charts once unbind has run.
        target.tvRoad = null;
        target.tvDate = null;
        target.tvLoudianBar = null;
        target.tvLoudianLine = null;
        target.bcLoudian = null;
        target.lcLoudian = null;
        target.tvWenduBar = null;
        target.tvWenduLine = null;
        target.bcWendu = null;
        target.lcWendu = null;
        target.tvDianyaBar = null;
        target.tvDianyaLine = null;
        target.bcDianya = null;
        target.lcDianya = null;
        target.tvDianliuBar = null;
        target.tvDianliuLine = null;
        target.bcDianliu = null;
        target.lcDianliu = null;

        // The parent is cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
