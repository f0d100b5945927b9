/*
 * Binds MineFragment's eight view fields to views found by id in the root view, and nulls them on
 * unbind. A missing id or a wrong view type fails, naming the field. A second unbind throws
 * IllegalStateException because target is cleared first.
 */
package com.taldedor.company.nofire.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * btn_exit is bound as a TextView, matching the field's declared type in MineFragment.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvDemo = Utils.findRequiredViewAsType(source, R.id.tv_demo, "field 'tvDemo'", TextView.class);
    target.layoutAlterPass = Utils.findRequiredViewAsType(source, R.id.layout_alter_pass, "field 'layoutAlterPass'", LinearLayout.class);
    target.layoutHelp = Utils.findRequiredViewAsType(source, R.id.layout_help, "field 'layoutHelp'", LinearLayout.class);
    target.layoutAbout = Utils.findRequiredViewAsType(source, R.id.layout_about, "field 'layoutAbout'", LinearLayout.class);
    target.layoutWeibao = Utils.findRequiredViewAsType(source, R.id.layout_weibao, "field 'layoutWeibao'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Guards against a repeated unbind, because target becomes null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field set in the constructor, so the fragment drops its view references.
    target.btnExit = null;
    target.tvName = null;
    target.tvCompany = null;
    target.tvDemo = null;
    target.layoutAlterPass = null;
    target.layoutHelp = null;
    target.layoutAbout = null;
    target.layoutWeibao = null;
  }
}
