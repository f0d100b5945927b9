/*
 * Attaches ControlManageActivity.onClick to its four menu layouts and detaches it on unbind. Each
 * view is looked up by ID under the source view and kept in a field so unbind can reach it. Each
 * one gets a debouncing listener that forwards the click to the activity.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

public class ControlManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ControlManageActivity target;

  private View sceneManageView;

  private View alterPassView;

  private View timingView;

  private View liandongView;

  public ControlManageActivity_ViewBinding(ControlManageActivity target) {
    // Uses the window's decor view as the search root, so the layouts can sit anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ControlManageActivity_ViewBinding(final ControlManageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent from the layout, naming the method in its
    // message. A missing layout therefore fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.layout_scene_manage, "method 'onClick'");
    sceneManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_alter_pass, "method 'onClick'");
    alterPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_timing, "method 'onClick'");
    timingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_liandong, "method 'onClick'");
    liandongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // captures.
    sceneManageView.setOnClickListener(null);
    sceneManageView = null;
    alterPassView.setOnClickListener(null);
    alterPassView = null;
    timingView.setOnClickListener(null);
    timingView = null;
    liandongView.setOnClickListener(null);
    liandongView = null;

    super.unbind();
  }
}
