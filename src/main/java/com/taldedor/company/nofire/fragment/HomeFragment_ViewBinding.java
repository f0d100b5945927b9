/*
 * Binds HomeFragment's view fields to views found by id in the given root view, and releases them
 * again on unbind. Each lookup uses findRequiredViewAsType, which fails with the quoted field name
 * in its message when the id is absent or the view has another type. unbind may run only once: it
 * clears target first, so a second call hits the IllegalStateException check.
 */
package com.taldedor.company.nofire.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.github.mikephil.charting.charts.PieChart;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; null means the bindings have already
   * been cleared.
   */
  private HomeFragment target;

  /**
   * source is the view tree searched for each id. Nineteen fields are assigned here, each straight
   * onto the target, so those fields must be visible to this class rather than private.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rlLastWarn = Utils.findRequiredViewAsType(source, R.id.rl_last_warn, "field 'rlLastWarn'", RelativeLayout.class);
    target.tvLastWarn = Utils.findRequiredViewAsType(source, R.id.tv_last_warn, "field 'tvLastWarn'", TextView.class);
    // The chart type comes from the MPAndroidChart library, so this id must refer to that chart
    // view in the layout.
    target.mPieChart1 = Utils.findRequiredViewAsType(source, R.id.mPieChart1, "field 'mPieChart1'", PieChart.class);
    target.rlAllProject = Utils.findRequiredViewAsType(source, R.id.rl_all_project, "field 'rlAllProject'", RelativeLayout.class);
    target.tvAllProjectNum = Utils.findRequiredViewAsType(source, R.id.tv_all_project_num, "field 'tvAllProjectNum'", TextView.class);
    target.rlAllDevice = Utils.findRequiredViewAsType(source, R.id.rl_all_device, "field 'rlAllDevice'", RelativeLayout.class);
    target.tvAllDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_all_device_num, "field 'tvAllDeviceNum'", TextView.class);
    target.rlOnlineDevice = Utils.findRequiredViewAsType(source, R.id.rl_online_device, "field 'rlOnlineDevice'", RelativeLayout.class);
    target.tvOnlineDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_online_device_num, "field 'tvOnlineDeviceNum'", TextView.class);
    target.rlMonthWarn = Utils.findRequiredViewAsType(source, R.id.rl_month_warn, "field 'rlMonthWarn'", RelativeLayout.class);
    target.tvMonthWarnNum = Utils.findRequiredViewAsType(source, R.id.tv_month_warn_num, "field 'tvMonthWarnNum'", TextView.class);
    target.rlDayWarn = Utils.findRequiredViewAsType(source, R.id.rl_day_warn, "field 'rlDayWarn'", RelativeLayout.class);
    target.tvDayWarnNum = Utils.findRequiredViewAsType(source, R.id.tv_day_warn_num, "field 'tvDayWarnNum'", TextView.class);
    // The field name gridDeviceType differs from the id gridview_device_type; the quoted string
    // names the field, not the id.
    target.gridDeviceType = Utils.findRequiredViewAsType(source, R.id.gridview_device_type, "field 'gridDeviceType'", GridView.class);
    target.viewPagerBottom = Utils.findRequiredViewAsType(source, R.id.viewpager_home_bottom, "field 'viewPagerBottom'", ViewPager.class);
    target.layoutDots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'layoutDots'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind, or one after the target is gone, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so whatever happens below, the guard above already
    // counts these bindings as released.
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment keeps no references into the
    // released view tree.
    target.layoutTitle = null;
    target.tvTitle = null;
    target.swipeRefreshLayout = null;
    target.rlLastWarn = null;
    target.tvLastWarn = null;
    target.mPieChart1 = null;
    target.rlAllProject = null;
    target.tvAllProjectNum = null;
    target.rlAllDevice = null;
    target.tvAllDeviceNum = null;
    target.rlOnlineDevice = null;
    target.tvOnlineDeviceNum = null;
    target.rlMonthWarn = null;
    target.tvMonthWarnNum = null;
    target.rlDayWarn = null;
    target.tvDayWarnNum = null;
    target.gridDeviceType = null;
    target.viewPagerBottom = null;
    target.layoutDots = null;
  }
}
