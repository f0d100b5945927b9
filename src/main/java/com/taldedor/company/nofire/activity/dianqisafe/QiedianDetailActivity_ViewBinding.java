/*
 * Binds the texts, delete row and warning layout of QiedianDetailActivity, and attaches debouncing
 * click listeners to three of these views. The constructor assigns each field in turn and saves
 * the three clickable views. unbind nulls all six fields, detaches the three listeners through the
 * saved views and then calls the base unbind. Calling unbind a second time throws.
 */
package com.taldedor.company.nofire.activity.dianqisafe;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity_ViewBinding;

/**
 * Binds the views of QiedianDetailActivity and sends taps on tv1, tv2 and rl_delete_warn to its
 * single onClick(View).
 */
public class QiedianDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QiedianDetailActivity target;

  /**
   * Saved only so unbind can remove the listeners.
   */
  private View tv1View;
  private View tv2View;
  private View rlDeleteView;

  public QiedianDetailActivity_ViewBinding(QiedianDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QiedianDetailActivity_ViewBinding(final QiedianDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Holds each clickable view through its lookup, cast and listener setup.
    View view;
    // Looked up as a View first, so the same object becomes both the tv1 field and the view that
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onClick'");
    target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
    tv1View = view;
    // Each listener passes the tapped view, so the one onClick receives a different View for tv1,
    // tv2 and the delete row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onClick'");
    target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    // The field is named rlDelete, but the lookup uses the layout id rl_delete_warn.
    view = Utils.findRequiredView(source, R.id.rl_delete_warn, "field 'rlDelete' and method 'onClick'");
    target.rlDelete = Utils.castView(view, R.id.rl_delete_warn, "field 'rlDelete'", RelativeLayout.class);
    rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layoutWarn is bound as a LinearLayout and gets no listener.
    target.layoutWarn = Utils.findRequiredViewAsType(source, R.id.layout_warn, "field 'layoutWarn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QiedianDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tvTime = null;
    target.tvTitle1 = null;
    target.rlDelete = null;
    target.layoutWarn = null;

    // Listeners are removed through the saved views, because the target's fields were nulled
    // above.
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;

    super.unbind();
  }
}
