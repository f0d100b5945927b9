/*
 * Connects ProjectDetailActivity's view fields to layout views by id, and routes clicks on three
 * layout rows to its handler methods. The constructor calls the base binding first, then assigns
 * each field; the description strings name the field or method in the error raised when a required
 * view is missing or has the wrong type. unbind reverses this: it clears the activity's fields,
 * removes the click listeners and then lets the base class release its own bindings. A second call
 * to unbind throws.
 */
package com.taldedor.company.nofire.activity.project;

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

  /**
   * Click views are kept so unbind can detach their listeners.
   */
  private View layoutDeviceClick;

  private View layoutSafeClick;

  private View layoutPowerClick;

  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
    // Using the window's decor view as the root lets ids be found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectDetailActivity_ViewBinding(final ProjectDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_device, "field 'layoutDevice' and method 'onClickDevice'");
    // The found view is reused for both the field and the click wiring, so one lookup serves both.
    target.layoutDevice = Utils.castView(view, R.id.layout_device, "field 'layoutDevice'", LinearLayout.class);
    layoutDeviceClick = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive close together, so one tap
    // triggers onClickDevice once.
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
    target.layoutDots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'layoutDots'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_safe, "field 'layoutSafe' and method 'onClickSafe'");
    target.layoutSafe = Utils.castView(view, R.id.layout_safe, "field 'layoutSafe'", LinearLayout.class);
    layoutSafeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSafe();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_power, "field 'layoutPower' and method 'onClickPower'");
    target.layoutPower = Utils.castView(view, R.id.layout_power, "field 'layoutPower'", LinearLayout.class);
    layoutPowerClick = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind call hits the exception above.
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
    target.layoutDots = null;
    target.layoutSafe = null;
    target.layoutPower = null;

    // Removing the listeners drops the anonymous listeners that hold the activity, so the views no
    // longer keep it reachable.
    layoutDeviceClick.setOnClickListener(null);
    layoutDeviceClick = null;
    layoutSafeClick.setOnClickListener(null);
    layoutSafeClick = null;
    layoutPowerClick.setOnClickListener(null);
    layoutPowerClick = null;

    // The base class is released last, after this class's own fields.
    super.unbind();
  }
}
