/*
 * Connects ProjectFragment's view fields to views in an inflated layout and later clears them. The
 * constructor looks up each id in source and casts the view to the field's type. The description
 * string names the field in the error raised when a view is missing or has another type. unbind
 * nulls every bound field and the stored target. A second unbind call throws
 * IllegalStateException.
 */
package com.taldedor.company.nofire.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.taldedor.company.nofire.R;

public class ProjectFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  private ProjectFragment target;

  /**
   * source must be the root of the inflated layout; each lookup below searches it for the given
   * id.
   */
  public ProjectFragment_ViewBinding(ProjectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view cannot be cast, using the
    // field description in the message, so a layout change surfaces here rather than later as a
    // null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.layoutListShow = Utils.findRequiredViewAsType(source, R.id.layout_list_show, "field 'layoutListShow'", LinearLayout.class);
    target.layoutMapShow = Utils.findRequiredViewAsType(source, R.id.layout_map_show, "field 'layoutMapShow'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvCounty = Utils.findRequiredViewAsType(source, R.id.tv_county, "field 'tvCounty'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.lvProject = Utils.findRequiredViewAsType(source, R.id.lv_project, "field 'lvProject'", ListView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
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
  }

  @Override
  public void unbind() {
    // Held in a local so the fields can still be cleared after this.target is nulled.
    ProjectFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the views, so views from a
    // destroyed layout are not kept reachable through the fragment.
    target.tvTitle = null;
    target.tvRight = null;
    target.layoutListShow = null;
    target.layoutMapShow = null;
    target.etSearch = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvCounty = null;
    target.swipeRefreshLayout = null;
    target.lvProject = null;
    target.mapView = null;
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
  }
}
