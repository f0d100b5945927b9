/*
 * Reuses one three-button radio dialog for several small choices, picking the title and button
 * labels from the type string and pre-checking the button whose label equals the caller's current
 * selection. A tap on any button passes that button's visible label to OnStringSelectListener and
 * dismisses the dialog, so callers get text, not an index. Labels are set in the constructor;
 * onCreate only centers the window and stretches it to the display width, casting the context to
 * Activity to do so.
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
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.listener.OnStringSelectListener;

/**
 * 日出日落，选择合分闸
 */
public class JingweiSunActionSelectDialog extends Dialog {

    private Context context;
    private RadioButton btn1;
    private RadioButton btn2;
    private RadioButton btn3;
    private TextView tvTitle;
    /**
     * Handled values are sun, action, require, action3 and qiedian; any other value leaves the
     * title and labels as the layout defines them.
     */
    private String type;
    private OnStringSelectListener onStringSelectListener;
    private String selectStr;

    public JingweiSunActionSelectDialog(Context context, String type, String selectStr, OnStringSelectListener onStringSelectListener) {
        super(context);
        this.context = context;
        this.type = type;
        this.selectStr = selectStr;
        this.onStringSelectListener = onStringSelectListener;
        setContentView(R.layout.dialog_jingwei_sun_action_select);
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
        lp.width = display.getWidth();
        window.setAttributes(lp);
    }

    private void initView() {
        tvTitle = this.findViewById(R.id.tv_title);
        btn1 = this.findViewById(R.id.btn_one);
        btn2 = this.findViewById(R.id.btn_two);
        btn3 = this.findViewById(R.id.btn_three);
        if (type.equals("sun")) {
            tvTitle.setText("选择时间");
            btn1.setText("日出触发");
            btn2.setText("日落触发");
        } else if (type.equals("action")) {
            tvTitle.setText("选择动作");
            btn1.setText("合闸");
            btn2.setText("分闸");
        } else if (type.equals("require")) {
            tvTitle.setText("请选择");
            btn1.setText("如果满足全部条件");
            btn2.setText("如果满足单一条件");
        }else if(type.equals("action3")){
            tvTitle.setText("选择动作");
            btn1.setText("合闸");
            btn2.setText("分闸");
            // Only action3 makes the third button visible in this code; for the other types btn3
            // keeps the visibility the layout gives it.
            btn3.setVisibility(View.VISIBLE);
            btn3.setText("无动作");
        }else if (type.equals("qiedian")){
            tvTitle.setText("选择类型");
            btn1.setText("电流");
            btn2.setText("电量");
        }
        // Matching is by exact label text, so selectStr must be non-null and equal a label just
        // set, such as 合闸, for a button to be checked; if nothing matches, none is checked.
        if (selectStr.equals(btn1.getText().toString())){
            btn1.setChecked(true);
        }else if (selectStr.equals(btn2.getText().toString())){
            btn2.setChecked(true);
        }else if (selectStr.equals(""+btn3.getText().toString())){
            btn3.setChecked(true);
        }
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is read at tap time, so the listener gets the text initView set for
                // this type.
                onStringSelectListener.onSelecte(btn1.getText().toString());
                dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStringSelectListener.onSelecte(btn2.getText().toString());
                dismiss();
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStringSelectListener.onSelecte(btn3.getText().toString());
                dismiss();
            }
        });
    }
}
