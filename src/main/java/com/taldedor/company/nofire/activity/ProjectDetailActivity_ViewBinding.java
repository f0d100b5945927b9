/*
 * Binds the project detail screen's views into the activity's fields, wires two debounced click
 * handlers, and clears all of it again on unbind. The constructor looks up each required view
 * under a root view and fails if one is missing or has the wrong type. The two clickable layouts
 * are also kept in this binding's own fields so unbind can detach their listeners. unbind may run
 * only once, and the base-class bindings are released after this class's own.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class ProjectDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProjectDetailActivity target;

  private View layoutDeviceView;

  private View layoutPowerView;

  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // A single lookup serves both the layoutDevice field and the onClickDevice handler, and the
    // description names both so a failed lookup reports which binding needed the view.
    View view = Utils.findRequiredView(source, R.id.layout_device, "field 'layoutDevice' and method 'onClickDevice'");
    target.layoutDevice = Utils.castView(view, R.id.layout_device, "field 'layoutDevice'", LinearLayout.class);
    layoutDeviceView = view;
    // DebouncingOnClickListener ignores further clicks that arrive right after one it has just
    // handled, so a fast double tap calls onClickDevice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDevice();
      }
    });
    target.tvDeviceSum = Utils.findRequiredViewAsType(source, R.id.tv_device_sum, "field 'tvDeviceSum'", TextView.class);
    target.tvOnlineDeviceSum = Utils.findRequiredViewAsType(source, R.id.tv_online_device_sum, "field 'tvOnlineDeviceSum'", TextView.class);
    target.tvOnlineRate = Utils.findRequiredViewAsType(source, R.id.tv_online_rate, "field 'tvOnlineRate'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_project_detail, "field 'viewPager'", ViewPager.class);
    target.layoutSafe = Utils.findRequiredViewAsType(source, R.id.layout_safe, "field 'layoutSafe'", LinearLayout.class);
    // Same pattern as the device layout: one view feeds the layoutPower field and the onClickPower
    // handler, and it is kept for unbind.
    view = Utils.findRequiredView(source, R.id.layout_power, "field 'layoutPower' and method 'onClickPower'");
    target.layoutPower = Utils.castView(view, R.id.layout_power, "field 'layoutPower'", LinearLayout.class);
    layoutPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPower();
      }
    });
  }

  @Override
  public void unbind() {
    ProjectDetailActivity target = this.target;
    // Because this.target is cleared just below, a second unbind fails here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.layoutDevice = null;
    target.tvDeviceSum = null;
    target.tvOnlineDeviceSum = null;
    target.tvOnlineRate = null;
    target.viewPager = null;
    target.layoutSafe = null;
    target.layoutPower = null;

    // The anonymous listeners hold the activity, so they are removed from the kept views before
    // those references are dropped.
    layoutDeviceView.setOnClickListener(null);
    layoutDeviceView = null;
    layoutPowerView.setOnClickListener(null);
    layoutPowerView = null;

    // The base binding is released last, after this subclass has cleared its own fields.
    super.unbind();
  }
}
