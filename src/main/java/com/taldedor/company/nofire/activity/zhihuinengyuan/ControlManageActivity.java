/*
 * Menu screen that opens one of four project screens. Each tapped layout starts its activity and
 * passes on the projectId this screen received in its own intent extra. Clicks reach onClick
 * through the generated binding class.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.zhihuinengyuan.jingweiTiming.JingweiTimingActivity;
import com.taldedor.company.nofire.activity.zhihuinengyuan.liandong.LinkageListActivity;
import com.taldedor.company.nofire.base.BaseActivity;

public class ControlManageActivity extends BaseActivity {

    private ControlManageActivity activity;
    /**
     * Passed on unchanged. If the extra is absent it is null, and each opened screen receives
     * null.
     */
    private String projectId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_control_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = ControlManageActivity.this;
        setTitle("控制管理");
        setBackVisible(true);
        projectId = getIntent().getStringExtra("projectId");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.layout_scene_manage,R.id.layout_alter_pass,R.id.layout_timing,R.id.layout_liandong})
    public void onClick(View view){
        // Each case matches one of the four IDs in the annotation above. Any other view ID does
        // nothing.
        switch (view.getId()){
            case R.id.layout_alter_pass:
                startActivity(new Intent(activity,AlterDianxiangPassActivity.class).putExtra("projectId",projectId));
                break;
            case R.id.layout_scene_manage:
                startActivity(new Intent(activity,SceneManageActivity.class).putExtra("projectId",projectId));
                break;
            case R.id.layout_timing:
                startActivity(new Intent(activity,JingweiTimingActivity.class).putExtra("projectId",projectId));
                break;
            case R.id.layout_liandong:
                startActivity(new Intent(activity,LinkageListActivity.class).putExtra("projectId",projectId));
                break;

        }
    }
}
