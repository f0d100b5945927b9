/*
 * Binds SelectProjectActivity's search box and project list and clears both in unbind. No
 * listeners are attached in this class.
 */
package com.taldedor.company.nofire.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class SelectProjectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectProjectActivity target;

  public SelectProjectActivity_ViewBinding(SelectProjectActivity target) {
    // Views are looked up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectProjectActivity_ViewBinding(SelectProjectActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws at bind time if the id is missing from the layout or the view has another
    // type, instead of leaving the field null.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.lvProject = Utils.findRequiredViewAsType(source, R.id.lv_project, "field 'lvProject'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectProjectActivity target = this.target;
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.lvProject = null;

    super.unbind();
  }
}
