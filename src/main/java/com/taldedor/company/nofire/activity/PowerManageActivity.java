/*
 * A screen titled "场景控制" that shows the scene-management row and, when it is tapped, opens
 * SceneManageActivity with the projectId this screen received. initView must run before initData,
 * because the click uses activity and projectId.
 */
package com.taldedor.company.nofire.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.zhihuinengyuan.SceneManageActivity;
import com.taldedor.company.nofire.base.BaseActivity;

public class PowerManageActivity extends BaseActivity {

    private PowerManageActivity activity;

    @BindView(R.id.layout_scene_manage)
    LinearLayout layoutSceneManage;

    /**
     * Read from the "projectId" extra and passed on unchanged; it is null if that extra is absent.
     */
    private String projectId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_power_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("场景控制");
        setBackVisible(true);
        projectId = getIntent().getStringExtra("projectId");
    }

    @Override
    protected void initData() {
        // The shared layout keeps this row gone for the current screen, which does not handle it.
        layoutSceneManage.setVisibility(View.VISIBLE);
        layoutSceneManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // projectId is read when the row is clicked, so its value from initView is the one
                // forwarded.
                startActivity(new Intent(activity, SceneManageActivity.class).putExtra("projectId", projectId));
            }
        });
    }
}
