/*
 * Edits which weekdays repeat, as a string of "1" and "0" characters where index 0 is Sunday
 * through index 6 Saturday; "0111110", for example, means Monday to Friday. initData turns each
 * character of the "week01" extra into a row, taps toggle rows, and the confirm button rebuilds
 * the string from the rows. The string goes back with result code 12 only when at least one day is
 * chosen; otherwise a toast asks for one.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.WeekListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.resultbean.WeekModle;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SetRepeatActivity extends BaseActivity {

    private SetRepeatActivity activity;

    @BindView(R.id.lv_week)
    ListView listView;

    private List<WeekModle> data = new ArrayList<>();
    private WeekListAdapter adapter;
    /**
     * Holds the incoming pattern until confirm overwrites it; initData calls length() on it, so a
     * missing "week01" extra leaves null and fails there.
     */
    private String week01 = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("重复设置");
        setBackVisible(true);
        setRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One character per row, so the output is as long as the input; tapping Sunday in
                // "0111110" yields "1111110".
                StringBuilder sb = new StringBuilder();
                for (WeekModle w : data) {
                    if (w.isSelect()) {
                        sb.append("1");
                    } else {
                        sb.append("0");
                    }
                }
                week01 = sb.toString();
                if (week01.contains("1")) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("week01", week01);
                    setResult(12, mIntent);
                    finish();
                } else {
                    ToastUtils.showToast(activity, "请至少选择一天来重复");
                }
            }
        });
        week01 = getIntent().getStringExtra("week01");
    }

    @Override
    protected void initData() {
        for (int i = 0; i < week01.length(); i++) {
            // Only "1" selects a day; any other character reads as unselected.
            boolean selected = String.valueOf(week01.charAt(i)).equals("1");
            // Positions beyond 6 keep this Sunday label because the switch has no default.
            String weekNum = "周日";
            switch (i) {
                case 0:
                    weekNum = "周日";
                    break;
                case 1:
                    weekNum = "周一";
                    break;
                case 2:
                    weekNum = "周二";
                    break;
                case 3:
                    weekNum = "周三";
                    break;
                case 4:
                    weekNum = "周四";
                    break;
                case 5:
                    weekNum = "周五";
                    break;
                case 6:
                    weekNum = "周六";
                    break;
            }
            WeekModle weekModle = new WeekModle(weekNum, selected);
            data.add(weekModle);
        }
        adapter = new WeekListAdapter(activity, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the row's model in place; the adapter reads the same list, so
                // notifyDataSetChanged redraws it.
                data.get(position).setSelect(!data.get(position).isSelect());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_repeat;
    }
}
