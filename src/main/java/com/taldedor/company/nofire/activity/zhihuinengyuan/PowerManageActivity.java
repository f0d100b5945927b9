/*
 * Acts as a menu for a project's energy features: three layout tiles open the electricity, load
 * and control screens. Each of those screens receives the projectId extra this screen was started
 * with.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity;

public class PowerManageActivity extends BaseActivity {

    private PowerManageActivity activity;
    private String projectId;

    @BindView(R.id.layout_dianliang)
    LinearLayout layoutDianliang;
    @BindView(R.id.layout_fuzai)
    LinearLayout layoutFuzai;
    @BindView(R.id.layout_control_manage)
    LinearLayout layoutControlManage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_power_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("智慧能源管理");
        setBackVisible(true);
        // May be null when the extra is missing; it is passed on unchanged to whichever screen is
        // opened.
        projectId = getIntent().getStringExtra("projectId");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.layout_dianliang, R.id.layout_fuzai, R.id.layout_control_manage})
    public void onClick(View v) {
        // Stays null for an id outside the three cases, and the check below then starts nothing;
        // the click binding attaches this method only to the three tiles.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.layout_dianliang:
                intent = new Intent(activity, DianLiangActivity.class).putExtra("projectId", projectId);
                break;
            case R.id.layout_fuzai:
                intent = new Intent(activity, FuzaiActivity.class).putExtra("projectId", projectId);
                break;
            case R.id.layout_control_manage:
                intent = new Intent(activity, ControlManageActivity.class).putExtra("projectId", projectId);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

}
