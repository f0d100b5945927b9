/*
 * Binds the add-theft-alarm screen's views into AddQiedianActivity's fields and routes clicks on
 * eight of them to the activity's one onClick method. The two-argument constructor first lets the
 * base binding do its work, then looks up each view by id under the source root. It keeps a
 * reference to every clickable view so that unbind can detach the listeners later. unbind clears
 * the activity's fields and the listeners, then calls the base unbind, and works only once per
 * binding.
 */
package com.taldedor.company.nofire.activity.dianqisafe;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class AddQiedianActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity; unbind sets it to null, so a null here means the bindings are already
   * cleared.
   */
  private AddQiedianActivity target;

  /**
   * Every view that received a click listener is held here, whether or not it is also stored in an
   * activity field, so unbind can remove each listener.
   */
  private View tvRoad1View;
  private View layoutDevice2View;
  private View tvRoad2View;
  private View layoutTypeView;
  private View layoutDevice1View;
  private View layoutStarttimeView;
  private View layoutEndtimeView;
  private View tvSaveView;

  /**
   * Uses the window's decor view as the lookup root, so any view in the activity's content
   * hierarchy can be found.
   */
  public AddQiedianActivity_ViewBinding(AddQiedianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddQiedianActivity_ViewBinding(final AddQiedianActivity target, View source) {
    // The base binding runs first and binds the views declared by the base activity before this
    // screen's views are bound.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or the view has a different class.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvDevice1Text = Utils.findRequiredViewAsType(source, R.id.tv_device1_text, "field 'tvDevice1Text'", TextView.class);
    target.tvDevice1 = Utils.findRequiredViewAsType(source, R.id.tv_device1, "field 'tvDevice1'", TextView.class);
    View view;
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.tv_device1_road1, "field 'tvRoad1' and method 'onClick'");
    target.tvRoad1 = Utils.castView(view, R.id.tv_device1_road1, "field 'tvRoad1'", TextView.class);
    tvRoad1View = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same onClick method, and the activity tells the views apart
        // by their id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_device2, "field 'layoutDevice2' and method 'onClick'");
    target.layoutDevice2 = Utils.castView(view, R.id.layout_device2, "field 'layoutDevice2'", LinearLayout.class);
    layoutDevice2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDevice2 = Utils.findRequiredViewAsType(source, R.id.tv_device2, "field 'tvDevice2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_device2_road2, "field 'tvRoad2' and method 'onClick'");
    target.tvRoad2 = Utils.castView(view, R.id.tv_device2_road2, "field 'tvRoad2'", TextView.class);
    tvRoad2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDianText = Utils.findRequiredViewAsType(source, R.id.tv_dian_text, "field 'tvDianText'", TextView.class);
    target.etDian = Utils.findRequiredViewAsType(source, R.id.et_dian, "field 'etDian'", EditText.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvStarttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tvStarttime'", TextView.class);
    target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    // layout_type is bound only for its click, so no activity field is set for it and only the
    // local reference keeps it.
    view = Utils.findRequiredView(source, R.id.layout_type, "method 'onClick'");
    layoutTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_device1, "method 'onClick'");
    layoutDevice1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_starttime, "method 'onClick'");
    layoutStarttimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_endtime, "method 'onClick'");
    layoutEndtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddQiedianActivity target = this.target;
    // A second call to unbind throws IllegalStateException instead of running on a target that is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.etName = null;
    target.tvDevice1Text = null;
    target.tvDevice1 = null;
    target.tvRoad1 = null;
    target.layoutDevice2 = null;
    target.tvDevice2 = null;
    target.tvRoad2 = null;
    target.tvDianText = null;
    target.etDian = null;
    target.tvUnit = null;
    target.tvStarttime = null;
    target.tvEndtime = null;

    // Detaching the listener stops the view from holding the anonymous listener, because that
    // listener holds the activity.
    tvRoad1View.setOnClickListener(null);
    tvRoad1View = null;
    layoutDevice2View.setOnClickListener(null);
    layoutDevice2View = null;
    tvRoad2View.setOnClickListener(null);
    tvRoad2View = null;
    layoutTypeView.setOnClickListener(null);
    layoutTypeView = null;
    layoutDevice1View.setOnClickListener(null);
    layoutDevice1View = null;
    layoutStarttimeView.setOnClickListener(null);
    layoutStarttimeView = null;
    layoutEndtimeView.setOnClickListener(null);
    layoutEndtimeView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;

    // The base unbind runs last and clears the views that the base binding set in the constructor.
    super.unbind();
  }
}
