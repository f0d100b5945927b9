/*
 * Connects AaaDemoActivity's four view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * Each lookup throws if the id is absent or the view has another type, so the layout must contain
 * all four ids.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;
import com.taldedor.company.nofire.view.EasyRingView;
import com.github.mikephil.charting.charts.LineChart;

public class AaaDemoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AaaDemoActivity target;

  public AaaDemoActivity_ViewBinding(AaaDemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AaaDemoActivity_ViewBinding(AaaDemoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.easyRingView = Utils.findRequiredViewAsType(source, R.id.easy_navigation, "field 'easyRingView'", EasyRingView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.viewPagerTop = Utils.findRequiredViewAsType(source, R.id.viewpager_home_top, "field 'viewPagerTop'", ViewPager.class);
    target.llDotsTop = Utils.findRequiredViewAsType(source, R.id.ll_dots_home_top, "field 'llDotsTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AaaDemoActivity target = this.target;
    // A second unbind call throws here, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.easyRingView = null;
    target.lineChart = null;
    target.viewPagerTop = null;
    target.llDotsTop = null;

    // The subclass fields are cleared before the base binding's own unbind runs.
    super.unbind();
  }
}
