package com.taldedor.company.nofire.dialogPopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taldedor.company.nofire.R;

/**
 * 报警/预警类型选择
 */
public class HomeTypeDialog extends Dialog {

    private Context context;
    private TextView tvWarn;
    private TextView tvYujing;
    private TextView tvCancel;
    private View.OnClickListener onClickListener;

    /**
     * Every view of the dialog calls the caller's listener with itself: tv_warn (报警), tv_yujing
     * (预警) and tv_cancel. The caller tells them apart by id and dismisses the dialog. The context
     * must be an Activity for the cast in onCreate.
     */
    public HomeTypeDialog(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.onClickListener = onClickListener;
        setContentView(R.layout.dialog_home_type);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.transparent);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = display.getWidth();
        window.setAttributes(lp);
    }

    private void initView() {
        tvWarn = this.findViewById(R.id.tv_warn);
        tvYujing = this.findViewById(R.id.tv_yujing);
        tvCancel = this.findViewById(R.id.tv_cancel);
        tvWarn.setOnClickListener(onClickListener);
        tvYujing.setOnClickListener(onClickListener);
        tvCancel.setOnClickListener(onClickListener);
    }
}
