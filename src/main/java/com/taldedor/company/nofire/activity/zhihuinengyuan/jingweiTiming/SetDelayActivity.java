/*
 * Edits a delay in seconds and returns it to the caller. The current value arrives as the "delay"
 * extra. Input is limited to digits and a minus sign, and a watcher strips a minus typed after
 * other text. The confirm button accepts only whole numbers from -3600 to 3600 and returns the
 * text unchanged under result code 14.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.jingweiTiming;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.utils.ToastUtils;

public class SetDelayActivity extends BaseActivity {
    private SetDelayActivity activity;

    @BindView(R.id.et_second)
    EditText etSecond;

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;

        setTitle("设置延时");
        setBackVisible(true);


        String delay = getIntent().getStringExtra("delay");
        etSecond.setText(delay);
        // Puts the cursor after the prefilled text so typing continues at the end.
        etSecond.setSelection(delay.length());
        // The listener accepts only the characters listed in getAcceptedChars, so letters and
        // decimal points cannot be entered.
        etSecond.setKeyListener(new DigitsKeyListener() {
            protected char[] getAcceptedChars() {
                return "0123456789-".toCharArray();
            }

            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
        etSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // A minus is allowed only as the sole character, so a negative value can be
                // started. "12-" becomes "12", and because replace removes every minus, "-12-"
                // also becomes "12". The setText call runs the watcher again, but the new text has
                // no trailing minus, so the loop stops.
                if (str.length() > 1 && s.toString().endsWith("-")) {
                    str = s.toString().replace("-", "");
                    etSecond.setText(str);
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_delay;
    }

    @Override
    protected void initData() {
        setRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = etSecond.getText().toString();
                // A lone "-" passes the key filter but is not a number, so it is rejected here
                // with the empty case.
                if (TextUtils.isEmpty(time) || time.equals("-")) {
                    ToastUtils.showToast(activity, "请输入延时时间");
                    return;
                }

                // A minus inside the digits, or more digits than an int holds, is out of range too.
                int iTime;
                try {
                    iTime = Integer.parseInt(time);
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(activity, "时间只能设置正负3600秒之间值");
                    return;
                }
                // Both bounds are included: -3600 and 3600 pass, while 3601 or -3601 fails.
                if (iTime < -3600 || iTime > 3600) {
                    ToastUtils.showToast(activity, "时间只能设置正负3600秒之间值");
                    return;
                }
                Intent intent = new Intent();
                // The raw text is returned, not the parsed int, so "007" comes back as "007".
                intent.putExtra("delay", time);
                setResult(14, intent);
                finish();
            }
        });
    }
}
