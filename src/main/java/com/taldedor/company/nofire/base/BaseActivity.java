/*
 * Base for activities that share a title bar and a progress dialog. onCreate makes the status bar
 * transparent with dark text, inflates the subclass layout from getLayoutId, binds ButterKnife,
 * and then calls initView and initData in that order. Subclass layouts must contain the back,
 * tv_title, right, image_right and tv_right views that are bound here. The public helpers then set
 * the title, the back button, the right-hand icon or text, and a lazily created progress dialog.
 */
package com.taldedor.company.nofire.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.utils.StatusBarUtils;

public abstract class BaseActivity extends AppCompatActivity {

    @BindView(R.id.back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right)
    RelativeLayout rlRight;
    @BindView(R.id.image_right)
    ImageView imageRight;
    @BindView(R.id.tv_right)
    TextView tvRight;

    protected View view;
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setTextDark(this, true);
        // The content view must be set before ButterKnife.bind so the title-bar views exist.
        // initView runs after binding, so subclasses can use bound fields there.
        setContentView(getView());
        ButterKnife.bind(this);
        initView(savedInstanceState);
        initData();
    }

    public View getView() {
        // Each call inflates a new view and stores it in the view field, so calling it again later
        // replaces the field with a view that is not on screen.
        return view = View.inflate(this, getLayoutId(), null);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * By default, back simply finishes the activity. INVISIBLE rather than GONE keeps the button's
     * space, so the title does not shift.
     */
    public void setBackVisible(boolean isShow) {
        if (isShow) {
            rlBack.setVisibility(View.VISIBLE);
            rlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            rlBack.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same visibility rule as the other overload, but the caller decides what a back tap does.
     */
    public void setBackVisible(boolean isShow, View.OnClickListener onClickListener) {
        if (isShow) {
            rlBack.setVisibility(View.VISIBLE);
            rlBack.setOnClickListener(onClickListener);
        } else {
            rlBack.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the icon container and hides the text, so only one right-hand control is visible after
     * the call.
     */
    public void setRightIcon(int resourceId, View.OnClickListener onClickListener) {
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        imageRight.setBackgroundResource(resourceId);
        rlRight.setOnClickListener(onClickListener);
    }

    /**
     * The mirror of setRightIcon: the text gets the click listener and the icon container is
     * hidden.
     */
    public void setRightText(String text, View.OnClickListener onClickListener) {
        rlRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(text);
        tvRight.setOnClickListener(onClickListener);
    }

    /**
     * The dialog is created once and reused. The isShowing check stops repeated calls from calling
     * show again on a dialog that is already up.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("数据处理中...");
        }
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so it can be called on
     * every path that ends a request.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
