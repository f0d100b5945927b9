/*
 * Binds PowerManageActivity's three tile fields to their layout views and routes each tile's
 * clicks to the activity's onClick. The clicked view is passed along, so its id picks the target
 * screen. The binding keeps its own reference to each view so that unbind can detach the listeners
 * after clearing the activity's fields.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class PowerManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PowerManageActivity target;

  /**
   * Kept only so that unbind can remove this tile's listener after the activity's field has been
   * nulled.
   */
  private View layoutDianliangView;

  private View layoutFuzaiView;

  private View layoutControlManageView;

  public PowerManageActivity_ViewBinding(PowerManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PowerManageActivity_ViewBinding(final PowerManageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_dianliang, "field 'layoutDianliang' and method 'onClick'");
    target.layoutDianliang = Utils.castView(view, R.id.layout_dianliang, "field 'layoutDianliang'", LinearLayout.class);
    layoutDianliangView = view;
    // DebouncingOnClickListener drops a click that comes too soon after a previous one, so a quick
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fuzai, "field 'layoutFuzai' and method 'onClick'");
    target.layoutFuzai = Utils.castView(view, R.id.layout_fuzai, "field 'layoutFuzai'", LinearLayout.class);
    layoutFuzaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_control_manage, "field 'layoutControlManage' and method 'onClick'");
    target.layoutControlManage = Utils.castView(view, R.id.layout_control_manage, "field 'layoutControlManage'", LinearLayout.class);
    layoutControlManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PowerManageActivity target = this.target;
    // Throws on a second unbind, since target and the stored views are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDianliang = null;
    target.layoutFuzai = null;
    target.layoutControlManage = null;

    // Removing the listeners lets go of the anonymous listener objects, each of which holds a
    // reference to the activity through target.
    layoutDianliangView.setOnClickListener(null);
    layoutDianliangView = null;
    layoutFuzaiView.setOnClickListener(null);
    layoutFuzaiView = null;
    layoutControlManageView.setOnClickListener(null);
    layoutControlManageView = null;

    super.unbind();
  }
}
