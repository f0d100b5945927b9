/*
 * Connects AlterPassActivity's three password fields and submit button to the views of its layout,
 * and routes taps on the button to onClickSubmit. unbind reverses this: it nulls the fields,
 * removes the listener and then calls the base class's unbind.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class AlterPassActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlterPassActivity target;

  /**
   * Kept so unbind can still reach the button to remove its listener after the target's field has
   * been nulled.
   */
  private View btnSubmitView;

  public AlterPassActivity_ViewBinding(AlterPassActivity target) {
    // Views are looked up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AlterPassActivity_ViewBinding(final AlterPassActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etOldPass = Utils.findRequiredViewAsType(source, R.id.et_old_pass, "field 'etOldPass'", EditText.class);
    target.etNewPass = Utils.findRequiredViewAsType(source, R.id.et_new_pass, "field 'etNewPass'", EditText.class);
    target.etNewPass1 = Utils.findRequiredViewAsType(source, R.id.et_new_pass1, "field 'etNewPass1'", EditText.class);
    // Fetched as a plain View so one lookup supplies both the button field and the view that gets
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener ignores a tap that comes before the previous one is handled, so a
    // fast double tap triggers one submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    AlterPassActivity target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPass = null;
    target.etNewPass = null;
    target.etNewPass1 = null;
    target.btnSubmit = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    super.unbind();
  }
}
