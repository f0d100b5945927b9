/*
 * Connects FuzaiActivity's two line charts and one bar chart to their layout views by id and
 * clears them on unbind. The one-argument constructor searches the activity's window decor view.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.view.View;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

public class FuzaiActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FuzaiActivity target;

  public FuzaiActivity_ViewBinding(FuzaiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FuzaiActivity_ViewBinding(FuzaiActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or holds a
    // different view type, so a layout mismatch shows up as soon as binding runs.
    target.lcDay = Utils.findRequiredViewAsType(source, R.id.lc_day, "field 'lcDay'", LineChart.class);
    target.lcWeek = Utils.findRequiredViewAsType(source, R.id.lc_week, "field 'lcWeek'", LineChart.class);
    target.bcYear = Utils.findRequiredViewAsType(source, R.id.bc_year, "field 'bcYear'", BarChart.class);
  }

  @Override
  public void unbind() {
    FuzaiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lcDay = null;
    target.lcWeek = null;
    target.bcYear = null;

    super.unbind();
  }
}
