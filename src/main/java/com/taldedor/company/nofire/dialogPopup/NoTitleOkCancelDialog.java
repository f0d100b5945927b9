/*
 * Shows a message with OK and Cancel in a centred window four fifths of the display wide. The text
 * and both click handlers are fixed in the constructor, so a different message or action needs a
 * new dialog.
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
import android.widget.TextView;

import com.taldedor.company.nofire.R;

/**
 * 无标题的确定/取消提示框
 */
public class NoTitleOkCancelDialog extends Dialog {

    private Context context;
    private String content;
    private TextView tvContent;
    private TextView tvOk;
    private TextView tvCancel;
    private View.OnClickListener onOkListener;

    /**
     * OK calls onOkListener and leaves the dialog open: every caller dismisses it itself. Cancel
     * only dismisses. The context must be an Activity for the cast in onCreate.
     */
    public NoTitleOkCancelDialog(Context context, String content, View.OnClickListener onOkListener) {
        super(context);
        this.context = context;
        this.content = content;
        this.onOkListener = onOkListener;
        // Content is set in the constructor so initView can look up its three text views right
        // away.
        setContentView(R.layout.dialog_no_title_ok_cancel);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.color.transparent);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Multiplying before dividing keeps integer precision: on a 1080 pixel wide display 1080 *
        // 4 / 5 gives 864, and any remainder is dropped.
        lp.width = display.getWidth() * 4 / 5;
        window.setAttributes(lp);
    }

    private void initView() {
        tvContent = this.findViewById(R.id.tv_content);
        tvOk = this.findViewById(R.id.tv_ok);
        tvCancel = this.findViewById(R.id.tv_cancel);
        tvContent.setText(content);
        // The caller's listener is attached directly, so it receives the tv_ok view itself.
        tvOk.setOnClickListener(onOkListener);
        // Cancel needs no caller code, and nothing reports it back.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
