/*
 * Binds the electrical-warning screen's views into DianqiWarnActivity's fields and sends clicks on
 * ten views to the activity's one onClick method. Unlike the other bindings in this package, it
 * implements Unbinder directly, so the constructor calls no base binding and unbind calls no base
 * unbind. The constructor sets fields and click listeners in one pass over the source hierarchy
 * and keeps every clickable view. unbind then clears all fields, detaches each listener and drops
 * those references, and it can run only once.
 */
package com.taldedor.company.nofire.activity.dianqisafe;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.view.EasyRingView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.h.widget.GridViewNoScroll;
import com.h.widget.ListViewNoScroll;

public class DianqiWarnActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null at the start of unbind, which makes a second unbind
   * throw.
   */
  private DianqiWarnActivity target;

  /**
   * These ten references cover every view given a listener, including the four bound both as a
   * field and a click target and the six bound only for clicks.
   */
  private View tvTitleView;
  private View rlTypeView;
  private View tvStatusView;
  private View backView;
  private View rlMonthDayView;
  private View rlDateView;
  private View rlBarchartView;
  private View rlRingchartView;
  private View rlDianliuView;
  private View rlFuzaiView;

  /**
   * The decor view is used as the search root, so this constructor needs the activity's content
   * view to be set already.
   */
  public DianqiWarnActivity_ViewBinding(DianqiWarnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DianqiWarnActivity_ViewBinding(final DianqiWarnActivity target, View source) {
    // Because there is no base binding, only the views listed in this constructor are bound.
    this.target = target;

    View view;
    // tvTitle is looked up once and used for both the field and the click listener, so both refer
    // to the same view.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a quick double tap leads to one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener forwards the clicked view to the activity, which chooses its action from
        // the view id.
        target.onClick(p0);
      }
    });
    // Views bound only as fields get no listener and are not kept in this class; unbind clears
    // them only through the activity's fields.
    target.tvMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'tvMonthDay'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.layoutAllWarnTitle = Utils.findRequiredViewAsType(source, R.id.layout_all_warn_title, "field 'layoutAllWarnTitle'", LinearLayout.class);
    target.imageBarchart = Utils.findRequiredViewAsType(source, R.id.image_barchart, "field 'imageBarchart'", ImageView.class);
    target.imageRingchart = Utils.findRequiredViewAsType(source, R.id.image_ringchart, "field 'imageRingchart'", ImageView.class);
    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTypeTitle'", TextView.class);
    target.layoutGuoliuGuozai = Utils.findRequiredViewAsType(source, R.id.layout_guoliu_guozai, "field 'layoutGuoliuGuozai'", LinearLayout.class);
    target.tvDianliu = Utils.findRequiredViewAsType(source, R.id.tv_dianliu, "field 'tvDianliu'", TextView.class);
    // The two divider lines are bound as plain View, so no class check is made on them.
    target.viewLineDianliu = Utils.findRequiredView(source, R.id.view_line_dianliu, "field 'viewLineDianliu'");
    target.tvFuzai = Utils.findRequiredViewAsType(source, R.id.tv_fuzai, "field 'tvFuzai'", TextView.class);
    target.viewLineFuzai = Utils.findRequiredView(source, R.id.view_line_fuzai, "field 'viewLineFuzai'");
    // The chart fields require the layout views to be exactly these chart classes; any other class
    // makes the binding fail with an exception naming the field.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'lineChart'", LineChart.class);
    target.lineChartFuzai = Utils.findRequiredViewAsType(source, R.id.linechart_fuzai, "field 'lineChartFuzai'", LineChart.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barchart, "field 'barChart'", BarChart.class);
    target.barChartAllWarn = Utils.findRequiredViewAsType(source, R.id.barchart_all_warn, "field 'barChartAllWarn'", BarChart.class);
    target.layoutEasyGv = Utils.findRequiredViewAsType(source, R.id.layout_easy_gv, "field 'layoutEasyGv'", LinearLayout.class);
    target.easyRingView = Utils.findRequiredViewAsType(source, R.id.easyRing, "field 'easyRingView'", EasyRingView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.gvWarnType = Utils.findRequiredViewAsType(source, R.id.gv_warn_type, "field 'gvWarnType'", GridViewNoScroll.class);
    target.layoutWarnList = Utils.findRequiredViewAsType(source, R.id.layout_warn_list, "field 'layoutWarnList'", LinearLayout.class);
    target.lvLoudianWendu = Utils.findRequiredViewAsType(source, R.id.lv_loudian_wendu, "field 'lvLoudianWendu'", ListViewNoScroll.class);
    // rlType is both a field and a click target, so the same view is cast for the field and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'onClick'");
    target.rlType = Utils.castView(view, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    rlTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // tvStatus is a field and a click target in the same way as rlType above.
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onClick'");
    target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    tvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvWarn = Utils.findRequiredViewAsType(source, R.id.lv_warn, "field 'lvWarn'", ListViewNoScroll.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    // From here on, the views are bound only for their clicks, and the only reference to each is
    // kept in this class.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_month_day, "method 'onClick'");
    rlMonthDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onClick'");
    rlDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_barchart, "method 'onClick'");
    rlBarchartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ringchart, "method 'onClick'");
    rlRingchartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dianliu, "method 'onClick'");
    rlDianliuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last listener registered; it gives ten in all, the same number of views that
    // unbind detaches.
    view = Utils.findRequiredView(source, R.id.rl_fuzai, "method 'onClick'");
    rlFuzaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DianqiWarnActivity target = this.target;
    // Rejects a second unbind, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set in the constructor is cleared, so the activity keeps no views once
    // unbind has run.
    target.tvTitle = null;
    target.tvMonthDay = null;
    target.tvDate = null;
    target.scrollView = null;
    target.layoutAllWarnTitle = null;
    target.imageBarchart = null;
    target.imageRingchart = null;
    target.tvTypeTitle = null;
    target.layoutGuoliuGuozai = null;
    target.tvDianliu = null;
    target.viewLineDianliu = null;
    target.tvFuzai = null;
    target.viewLineFuzai = null;
    target.lineChart = null;
    target.lineChartFuzai = null;
    target.barChart = null;
    target.barChartAllWarn = null;
    target.layoutEasyGv = null;
    target.easyRingView = null;
    target.tvNumber = null;
    target.gvWarnType = null;
    target.layoutWarnList = null;
    target.lvLoudianWendu = null;
    target.rlType = null;
    target.tvType = null;
    target.tvStatus = null;
    target.lvWarn = null;
    target.layoutEmpty = null;

    // Removing each listener breaks the link from the view to the anonymous listener and through
    // it to the activity.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    rlTypeView.setOnClickListener(null);
    rlTypeView = null;
    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
    backView.setOnClickListener(null);
    backView = null;
    rlMonthDayView.setOnClickListener(null);
    rlMonthDayView = null;
    rlDateView.setOnClickListener(null);
    rlDateView = null;
    rlBarchartView.setOnClickListener(null);
    rlBarchartView = null;
    rlRingchartView.setOnClickListener(null);
    rlRingchartView = null;
    rlDianliuView.setOnClickListener(null);
    rlDianliuView = null;
    rlFuzaiView.setOnClickListener(null);
    rlFuzaiView = null;
  }
}
