/*
 * Binds AddWeibaoActivity's views and wires five of them (rescan, date, both photos and save) to
 * its onClick. The constructor runs the base binding, then fills each field from the given root;
 * the clickable views are also kept here. unbind clears the activity's fields, removes the
 * listeners from the kept views and finally clears the base, so each binding is unbound only once.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class AddWeibaoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; null marks a binding that has already been
   * cleared.
   */
  private AddWeibaoActivity target;

  /**
   * These five views are kept only so unbind can remove the listeners attached to them.
   */
  private View tvRescanView;
  private View tvDateView;
  private View imageBeforeView;
  private View imageAfterView;
  private View btnSaveView;

  public AddWeibaoActivity_ViewBinding(AddWeibaoActivity target) {
    // Views are looked up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddWeibaoActivity_ViewBinding(final AddWeibaoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvDevNum = Utils.findRequiredViewAsType(source, R.id.tv_dev_num, "field 'tvDevNum'", TextView.class);
    // The view is found and cast in two steps so the same View object can be kept and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_rescan, "field 'tvRescan' and method 'onClick'");
    target.tvRescan = Utils.castView(view, R.id.tv_rescan, "field 'tvRescan'", TextView.class);
    tvRescanView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before its posted
    // re-enable has run, so quick repeated taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick, which switches on the view id.
        target.onClick(p0);
      }
    });
    // A missing id or a view of another type makes ButterKnife throw IllegalStateException, with
    // the quoted field name in the message.
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.layoutRecordInfo = Utils.findRequiredViewAsType(source, R.id.layout_record_info, "field 'layoutRecordInfo'", LinearLayout.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etFault = Utils.findRequiredViewAsType(source, R.id.et_fault, "field 'etFault'", EditText.class);
    target.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'", EditText.class);
    target.etOpinion = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'etOpinion'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_before, "field 'imageBefore' and method 'onClick'");
    target.imageBefore = Utils.castView(view, R.id.image_before, "field 'imageBefore'", ImageView.class);
    imageBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_after, "field 'imageAfter' and method 'onClick'");
    target.imageAfter = Utils.castView(view, R.id.image_after, "field 'imageAfter'", ImageView.class);
    imageAfterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddWeibaoActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets no code reach the views after the activity's bindings are cleared.
    target.tvDevNum = null;
    target.tvRescan = null;
    target.tvProjectName = null;
    target.layoutRecordInfo = null;
    target.tvPeople = null;
    target.tvCreateTime = null;
    target.tvDate = null;
    target.etContent = null;
    target.etFault = null;
    target.etResult = null;
    target.etOpinion = null;
    target.etPhone = null;
    target.imageBefore = null;
    target.imageAfter = null;
    target.btnSave = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    tvRescanView.setOnClickListener(null);
    tvRescanView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    imageBeforeView.setOnClickListener(null);
    imageBeforeView = null;
    imageAfterView.setOnClickListener(null);
    imageAfterView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
