/*
 * Fills AboutActivity's version text view and its three row layouts with views looked up by id
 * under a root view, which defaults to the window's decor view, and sets them to null on unbind.
 * Each lookup throws if the view is missing or has the wrong type, so the layout must hold all
 * four ids.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.layoutYonghuxieyi = Utils.findRequiredViewAsType(source, R.id.layout_yonghu_xieyi, "field 'layoutYonghuxieyi'", LinearLayout.class);
    target.layoutYinsixieyi = Utils.findRequiredViewAsType(source, R.id.layout_yinsi_xieyi, "field 'layoutYinsixieyi'", LinearLayout.class);
    target.layoutUpdate = Utils.findRequiredViewAsType(source, R.id.layout_update, "field 'layoutUpdate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target first makes any later unbind call hit this exception instead of clearing the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.layoutYonghuxieyi = null;
    target.layoutYinsixieyi = null;
    target.layoutUpdate = null;

    super.unbind();
  }
}
