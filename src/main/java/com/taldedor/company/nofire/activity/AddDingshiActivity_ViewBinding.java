/*
 * Binds AddDingshiActivity's form views. The constructor runs the base binding, then looks up each
 * id in the given root and stores the view in the activity's field; unbind later clears the same
 * fields.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

/**
 * Binds the timer form rows (type, time, repeat, status), their labels and the save button, which
 * is held as a TextView. The activity sets the click listeners itself.
 */
public class AddDingshiActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddDingshiActivity target;

  /**
   * The decor view is used as the root, so the activity's layout must already be set when this
   * runs.
   */
  public AddDingshiActivity_ViewBinding(AddDingshiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDingshiActivity_ViewBinding(AddDingshiActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted text names the field in the IllegalStateException that ButterKnife throws when
    // the id is missing or has another view type.
    target.layoutType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layoutType'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.layoutRepeat = Utils.findRequiredViewAsType(source, R.id.layout_repeat, "field 'layoutRepeat'", LinearLayout.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // The btn_save view is stored as a TextView; a Button would also be accepted, since Button
    // extends TextView.
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    AddDingshiActivity target = this.target;
    // A second unbind throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The subclass fields are cleared before super.unbind lets the base binding clear its own.
    target.layoutType = null;
    target.tvType = null;
    target.layoutTime = null;
    target.tvTime = null;
    target.layoutRepeat = null;
    target.tvRepeat = null;
    target.layoutStatus = null;
    target.tvStatus = null;
    target.tvSave = null;

    super.unbind();
  }
}
