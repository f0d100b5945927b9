/*
 * Looks up LastTwoYearDianFragment's two bar charts, line chart and description text in a root
 * view and assigns them to its fields. unbind clears those four fields, and it may run only once.
 */
package com.taldedor.company.nofire.fragment.zhihuinengyuan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;

public class LastTwoYearDianFragment_ViewBinding implements Unbinder {
    private LastTwoYearDianFragment target;

    public LastTwoYearDianFragment_ViewBinding(LastTwoYearDianFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has a
        // different type.
        target.bcMonth = Utils.findRequiredViewAsType(source, R.id.bc_month, "field 'bcMonth'", BarChart.class);
        target.lcTongbi = Utils.findRequiredViewAsType(source, R.id.lc_tongbi, "field 'lcTongbi'", LineChart.class);
        target.bcYear = Utils.findRequiredViewAsType(source, R.id.bc_year, "field 'bcYear'", HorizontalBarChart.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    }

    @Override
    public void unbind() {
        LastTwoYearDianFragment target = this.target;
        // A cleared target means unbind already ran, so a repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the fragment's references to the views, and with no click
        // listeners in this binding, nothing else needs detaching.
        target.bcMonth = null;
        target.lcTongbi = null;
        target.bcYear = null;
        target.tvDescribe = null;
    }
}
