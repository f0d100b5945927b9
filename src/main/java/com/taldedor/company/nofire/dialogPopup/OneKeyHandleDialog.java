/*
 * Builds its content and click wiring in the constructor, so the dialog works as soon as it
 * exists. onCreate later sizes the window to the display width and centres it. The two action
 * views share a single forwarding listener, and none of the caller's code runs on cancel.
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
 * 一键开，一键关
 * A click on tv_open or tv_close closes the dialog and is passed on to the caller's listener, which
 * tells the two apart by view id. tv_cancel only closes it.
 */
public class OneKeyHandleDialog extends Dialog {

    private Context context;
    private View.OnClickListener onClickListener;

    public OneKeyHandleDialog(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.onClickListener = onClickListener;
        setContentView(R.layout.dialog_one_key_handle);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.color.transparent);
        // Requires context to be an Activity; any other Context fails this cast when the dialog is
        // first shown.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = display.getWidth();
        window.setAttributes(lp);
    }

    private void initView() {
        // Kept as locals, since nothing outside initView needs the views once their listeners are
        // set.
        TextView tvOpen = findViewById(R.id.tv_open);
        TextView tvClose = findViewById(R.id.tv_close);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        View.OnClickListener forward = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss comes first, so the caller's code runs with the dialog already closing
                // and does not have to dismiss it.
                dismiss();
                onClickListener.onClick(v);
            }
        };
        tvOpen.setOnClickListener(forward);
        tvClose.setOnClickListener(forward);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
