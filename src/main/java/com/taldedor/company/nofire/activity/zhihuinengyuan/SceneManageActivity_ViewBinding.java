/*
 * Finds the pull-to-refresh grid by id inside the root view, which is the window's decor view by
 * default, and assigns it to SceneManageActivity's gridView. unbind clears the field and throws if
 * called a second time.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.view.View;

import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;
import com.h.widget.pulltorefresh.PullToRefreshGridView;

public class SceneManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SceneManageActivity target;

  public SceneManageActivity_ViewBinding(SceneManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SceneManageActivity_ViewBinding(SceneManageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with the quoted field name when the view is missing or is not a PullToRefreshGridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", PullToRefreshGridView.class);
  }

  @Override
  public void unbind() {
    SceneManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;

    super.unbind();
  }
}
