/*
 * Lets the user edit a weekly repeat pattern held as a string of '1' and '0' characters, one per
 * day. The pattern arrives in the "week01" intent extra and initData turns each character into a
 * WeekModle row shown through WeekListAdapter. Tapping a row flips its selection, and the
 * title-bar confirm button rebuilds the string from the rows and returns it with result code 12.
 * The shared data list is the only state linking display, toggling and the returned pattern.
 */
package com.taldedor.company.nofire.activity;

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

    private String week01 = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_repeat;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity=this;
        setTitle("重复设置");
        setBackVisible(true);
        setRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one character per row in list order, so the returned string keeps the
                // length and day order of the one received; for example, with only the second row
                // selected the result is "0100000".
                StringBuilder builder=new StringBuilder();
                for (WeekModle modle:data){
                    if (modle.isSelect()){
                        builder.append("1");
                    }else {
                        builder.append("0");

                    }
                }
                week01=builder.toString();
                // Stops on an all-'0' pattern or an empty list, so the caller never gets back a
                // pattern with no day selected.
                if (!week01.contains("1")){
                    ToastUtils.showToast(activity,"请至少选择一天来重复");
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra("week01",week01);
                setResult(12,intent);
                finish();
            }
        });
        week01 = getIntent().getStringExtra("week01");

    }

    @Override
    protected void initData() {
        // 根据传过来的weekstr初始化data
        for (int i = 0; i < week01.length(); i++) {
            boolean isSelect=false;
            if (String.valueOf(week01.charAt(i)).equals("1")){
                isSelect=true;
            }
            String week="周日";
            switch (i) {
                case 0:
                    week="周日";
                    break;
                case 1:
                    week="周一";
                    break;
                case 2:
                    week="周二";
                    break;
                case 3:
                    week="周三";
                    break;
                case 4:
                    week="周四";
                    break;
                case 5:
                    week="周五";
                    break;
                case 6:
                    week="周六";
                    break;
                default:
                    break;
            }
           WeekModle weekModle=new WeekModle(week,isSelect);
            data.add(weekModle);

        }

        adapter=new WeekListAdapter(activity,data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped row in place and redraws it; nothing is returned until confirm
                // is pressed.
                data.get(position).setSelect(!data.get(position).isSelect());
                adapter.notifyDataSetChanged();
            }
        });

    }
}
