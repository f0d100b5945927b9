/*
 * Binds WenduHistoryActivity's line chart, month and day tabs, and date and address texts, and
 * forwards taps on the two tabs to its onClick(View). The constructor keeps the tab views so that
 * unbind can remove their listeners after nulling the five fields. The base binding is set up
 * before anything in this class and released after it.
 */
package com.taldedor.company.nofire.activity.dianqisafe;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Binds the chart and texts of WenduHistoryActivity and sends taps on the day and month tabs to
 * its onClick(View).
 */
public class WenduHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WenduHistoryActivity target;

  /**
   * Kept only for detaching the listeners in unbind.
   */
  private View tvMonthView;
  private View tvDayView;

  public WenduHistoryActivity_ViewBinding(WenduHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WenduHistoryActivity_ViewBinding(final WenduHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // lineChart is an MPAndroidChart LineChart; binding fails if the view with id linechart has
    // another type.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'lineChart'", LineChart.class);
    View view;
    // The month tab is fetched as a View so the same lookup serves both the field cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    tvMonthView = view;
    // Both tabs forward to the same onClick with the tapped view, so the method receives either
    // tvMonth or tvDay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onClick'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    tvDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvDate and tvAddress are only displayed and get no listener.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    WenduHistoryActivity target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
    target.tvMonth = null;
    target.tvDay = null;
    target.tvDate = null;
    target.tvAddress = null;

    // Detaching goes through the saved views, since the fields were just nulled.
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvDayView.setOnClickListener(null);
    tvDayView = null;

    super.unbind();
  }
}
