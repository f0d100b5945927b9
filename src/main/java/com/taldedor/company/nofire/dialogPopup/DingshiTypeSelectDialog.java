/*
 * Shows a centered, full-width dialog with two radio buttons, pre-checks one of them from the int
 * type passed in, and on a tap reports a fixed label string through OnStringSelectListener before
 * dismissing itself. The layout is set and the buttons are bound in the constructor, while window
 * sizing waits for onCreate, which runs when the dialog is first shown.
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
 * 单次，循环选择
 */
public class DingshiTypeSelectDialog extends Dialog {

    private RadioButton btnLoop;
    private RadioButton btnOne;
    /**
     * Only 1 pre-checks btnOne; every other value, including 0, pre-checks btnLoop.
     */
    private int type;
    private OnStringSelectListener onStringSelectListener;
    private Context context;

    public DingshiTypeSelectDialog(Context context, int type, OnStringSelectListener onStringSelectListener) {
        super(context);
        this.context = context;
        this.type = type;
        this.onStringSelectListener = onStringSelectListener;
        // setContentView has to run before initView, because initView looks the buttons up in this
        // layout.
        setContentView(R.layout.dialog_dingshi_type_select);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.color.transparent);
        // The context given to the constructor is cast to Activity here, so it must be one; the
        // window width is then set to the display width.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = display.getWidth();
        window.setAttributes(lp);
    }

    private void initView() {
        btnLoop = this.findViewById(R.id.btn_loop);
        btnOne = this.findViewById(R.id.btn_one);
        if (type == 1) {
            btnOne.setChecked(true);
        } else {
            btnLoop.setChecked(true);
        }
        btnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the label text rather than the type number, so callers
                // compare against these exact strings; the pre-check in initView is display only
                // and does not call the listener.
                onStringSelectListener.onSelecte("单次定时");
                dismiss();
            }
        });

        btnLoop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStringSelectListener.onSelecte("循环定时");
                dismiss();
            }
        });
    }
}
