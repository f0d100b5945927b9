/*
 * Edits a start and end time given by the caller as the "start" and "end" extras. Save returns
 * both, under the same keys, with result code 13. Each row opens a TimeSelector positioned at its
 * current value. A pick is rejected with a toast when it would put the start after the end.
 * Leaving with back sets no result here.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.liandong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.taldedor.company.nofire.view.timeselector.TimeSelector;

public class StartEndTimeActivity extends BaseActivity {

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    private StartEndTimeActivity activity;

    /**
     * Hold the current picks; initView replaces them with the caller's extras, and both dialogs
     * compare against them.
     */
    private String startTime = "";
    private String endTime = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_end_time;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("生效时间段");
        setBackVisible(true);
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("start", startTime);
                intent.putExtra("end", endTime);
                // Whatever values are current are returned, including the unchanged originals if
                // nothing was picked.
                setResult(13, intent);
                finish();
            }
        });
        startTime = getIntent().getStringExtra("start");
        endTime = getIntent().getStringExtra("end");
    }

    @Override
    protected void initData() {
        // Shows the values initView read from the intent.
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
    }

    @OnClick({R.id.layout_start_time, R.id.layout_end_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_start_time:
                showStartDialog();
                break;
            case R.id.layout_end_time:
                showEndDialog();
                break;
        }
    }

    private void showStartDialog() {
        TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Plain string comparison matches time order only when both strings use the same
                // fixed-width layout. For example, "10:05" sorts before "10:30" because 0 is less
                // than 3 at the first differing character. An equal time gives 0 and is accepted.
                if (time.compareTo(endTime) > 0) {
                    ToastUtils.showToast(activity,"开始时间不能晚于结束时间");
                    return;
                }
                tvStartTime.setText(time);
                startTime = time;
            }
        }, "1990-01-01 00:00:01", "2100-12-31 23:59:59");
        timeSelector.setMode(TimeSelector.MODE.YMDHM);
        // The dialog opens at the current start rather than at the present moment.
        timeSelector.setShowDate(startTime);
        timeSelector.setIsLoop(false);
        timeSelector.show();
    }

    private void showEndDialog() {
        TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Mirrors the start check: an end before the start is refused, and an equal time
                // is allowed.
                if (time.compareTo(startTime) < 0) {
                    ToastUtils.showToast(activity,"结束时间不能早于开始时间");
                    return;
                }
                tvEndTime.setText(time);
                endTime = time;
            }
        }, "1990-01-01 00:00:01", "2100-12-31 23:59:59");
        timeSelector.setMode(TimeSelector.MODE.YMDHM);
        timeSelector.setShowDate(endTime);
        timeSelector.setIsLoop(false);
        timeSelector.show();
    }

}
