/*
 * Binds eight views of the password form and sends clicks on three of them, the reset image,
 * cancel and save, to the activity's single onClick. That method tells the three apart by the view
 * passed in. The clickable views are also kept in this class's own fields, because unbind must
 * remove their listeners. The other five views only need their activity field cleared. The base
 * binding is bound first and released last.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class AlterDianxiangPassActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlterDianxiangPassActivity target;

  /**
   * Held only so that unbind can detach the listener from this view.
   */
  private View viewImageReset;

  private View viewTvCancel;

  private View viewTvSave;

  public AlterDianxiangPassActivity_ViewBinding(AlterDianxiangPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlterDianxiangPassActivity_ViewBinding(final AlterDianxiangPassActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.etPass1 = Utils.findRequiredViewAsType(source, R.id.et_pass1, "field 'etPass1'", EditText.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // findRequiredView followed by castView is used where the same view also gets a listener. The
    // message names both the field and the method for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.image_reset, "field 'imageReset' and method 'onClick'");
    target.imageReset = Utils.castView(view, R.id.image_reset, "field 'imageReset'", ImageView.class);
    viewImageReset = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, and passes the clicked view on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvDevice = Utils.findRequiredViewAsType(source, R.id.lv_device, "field 'lvDevice'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlterDianxiangPassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPass = null;
    target.etPass1 = null;
    target.etSearch = null;
    target.imageReset = null;
    target.lvDevice = null;
    target.tvCancel = null;
    target.tvRight = null;
    target.tvSave = null;

    // Listeners are removed before the references are dropped, so these views no longer hold the
    // anonymous listeners, which refer to the activity.
    viewImageReset.setOnClickListener(null);
    viewImageReset = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;

    super.unbind();
  }
}
