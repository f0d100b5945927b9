/*
 * Hosts two electricity-usage fragments in a swipeable pager with tabs. initData pairs each
 * fragment with the title at the same list index, hands both lists to the pager adapter, and then
 * links the tabs to the pager.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.FragmenPagerAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.base.BaseFragment;
import com.taldedor.company.nofire.fragment.zhihuinengyuan.LastTwoYearDianFragment;
import com.taldedor.company.nofire.fragment.zhihuinengyuan.ProjectDianFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class DianLiangActivity extends BaseActivity{
    private DianLiangActivity activity;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    ProjectDianFragment projectDianFragment = new ProjectDianFragment();
    LastTwoYearDianFragment lastTwoYearDianFragment = new LastTwoYearDianFragment();
    /**
     * Static, so every instance shares the value from the latest launch, and it stays set after
     * this screen closes.
     */
    public static String projectId = "";

    private List<BaseFragment> fgms;
    private FragmenPagerAdapter viewPagerAdapter;
    private List<String> titleList;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dianliang;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = DianLiangActivity.this;
        setTitle("电量");
        setBackVisible(true);
        projectId = getIntent().getStringExtra("projectId");
    }

    @Override
    protected void initData() {
        fgms = new ArrayList<>();
        fgms.add(projectDianFragment);
        fgms.add(lastTwoYearDianFragment);
        titleList = new ArrayList<>();
        titleList.add("各设备用电量情况");
        titleList.add("近两年用电量情况");
        viewPagerAdapter = new FragmenPagerAdapter(getSupportFragmentManager(), fgms, titleList);
        viewPager.setAdapter(viewPagerAdapter);
        // Called after setAdapter, so the tabs are built from the two pages already in the
        // adapter.
        tab.setupWithViewPager(viewPager);
    }
}
