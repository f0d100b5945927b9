/*
 * Shows two radio buttons for an on or off state, one of them pre-checked from the status given.
 * It reports the pick by label to an OnStringSelectListener and then closes itself. The content
 * view is set and wired in the constructor, so the dialog is usable as soon as it is built.
 * onCreate only sizes and positions the window when the dialog is first shown.
 */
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
import android.widget.RadioButton;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.listener.OnStringSelectListener;

/**
 * 开，关选择
 */
public class DingshiStatusSelectDialog extends Dialog {

    private RadioButton btnOpen;
    private RadioButton btnClose;
    private int status;
    private OnStringSelectListener onStringSelectListener;
    private Context context;

    /**
     * status 1 pre-checks 开, any other value 关. The context must be an Activity, because onCreate
     * casts it to read the display width.
     */
    public DingshiStatusSelectDialog(Context context, int status, OnStringSelectListener onStringSelectListener) {
        super(context);
        this.context = context;
        this.status = status;
        this.onStringSelectListener = onStringSelectListener;
        // Setting the content here, before initView, lets its findViewById calls find the buttons
        // before onCreate has run.
        setContentView(R.layout.dialog_dingshi_status_select);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        // A transparent window background lets the layout draw its own shape instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(R.color.transparent);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window spans the full display width, and centred gravity keeps it in the middle of
        // the screen vertically.
        lp.width = display.getWidth();
        window.setAttributes(lp);
    }

    private void initView() {
        btnOpen = this.findViewById(R.id.btn_open);
        btnClose = this.findViewById(R.id.btn_close);
        if (status == 1) {
            btnOpen.setChecked(true);
        } else {
            btnClose.setChecked(true);
        }
        // The listener gets the label, which the caller maps back: "开" is 1, anything else 0.
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStringSelectListener.onSelecte("开");
                dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStringSelectListener.onSelecte("关");
                dismiss();
            }
        });
    }
}
