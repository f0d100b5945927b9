/*
 * Builds a demo screen with a two-page swipeable header, a dot indicator under it, a ring view
 * given one entry, and a two-series line chart over nine month labels. initView inflates the
 * header pages and hands them to ViewPagerAdapter. setDotLayout then adds one dot per page and
 * keeps the selected dot in step with the pager through curIndex. initData fills the ring and
 * builds the chart data in setValtageData, which stores both series in yAxisValues and passes
 * them, with the larger peak, to MPChartHelper.
 */
package com.taldedor.company.nofire.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.ViewPagerAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.mpChart.MPChartHelper;
import com.taldedor.company.nofire.view.EasyRingView;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AaaDemoActivity extends BaseActivity {

    private AaaDemoActivity activity;

    private ViewPagerAdapter adapter;
    private List<View> topViewList = new ArrayList<>();
    /**
     * Must equal the number of views added to topViewList, because onPageSelected indexes the dots
     * by page position.
     */
    private int topPageCount = 2;
    /**
     * Position of the dot currently marked selected; it starts at 0 to match the dot selected in
     * setDotLayout.
     */
    private int curIndex = 0;
    private List<List<Float>> yAxisValues;


    @BindView(R.id.viewpager_home_top)
    ViewPager viewPagerTop;
    @BindView(R.id.ll_dots_home_top)
    LinearLayout llDotsTop;
    @BindView(R.id.easy_navigation)
    EasyRingView easyRingView;
    @BindView(R.id.lineChart)
    LineChart lineChart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aademo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("demo");
        setBackVisible(true);
        // Inflated with no parent, so the root layout params from the XML are not applied here;
        // the ViewPager attaches and lays out the views itself.
        LinearLayout viewOne = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_home_top_1, null);
        LinearLayout viewTwo = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_home_top_2, null);
        topViewList.add(viewOne);
        topViewList.add(viewTwo);
        adapter = new ViewPagerAdapter(topViewList);
        // The margin is in pixels, and the offscreen limit of 3 is more than the two pages, so
        // both pages stay attached while swiping.
        viewPagerTop.setPageMargin(60);
        viewPagerTop.setOffscreenPageLimit(3);
        viewPagerTop.setAdapter(adapter);
        setDotLayout();
    }

    @Override

    protected void initData() {
        // Each entry pairs a numeric string with a color string; only one entry is passed here.
        List<String[]> colorAndAngleList = new ArrayList<>();
        colorAndAngleList.add(new String[]{"0.02", "#00a0e8"});
        easyRingView.setAngleAndColorList(true, colorAndAngleList);
        List<String> xAxisValues = new ArrayList<>();
        List<Float> yAxisValues1 = new ArrayList<>();
        List<Float> yAxisValues2 = new ArrayList<>();
        setValtageData(xAxisValues, yAxisValues1, yAxisValues2);
    }

    private void setValtageData(List<String> xAxisValues, List<Float> yAxisValues1, List<Float> yAxisValues2) {
        xAxisValues.add("1月");
        xAxisValues.add("2月");
        xAxisValues.add("3月");
        xAxisValues.add("4月");
        xAxisValues.add("5月");
        xAxisValues.add("6月");
        xAxisValues.add("7月");
        xAxisValues.add("8月");
        xAxisValues.add("9月");

        yAxisValues1.add(30.2f);
        yAxisValues1.add(20.2f);
        yAxisValues1.add(10.2f);
        yAxisValues1.add(15.2f);
        yAxisValues1.add(37.2f);
        yAxisValues1.add(53.2f);
        yAxisValues1.add(1.2f);
        yAxisValues1.add(23.2f);
        yAxisValues1.add(3.2f);

        yAxisValues2.add(1.2f);
        yAxisValues2.add(30.2f);
        yAxisValues2.add(20.2f);
        yAxisValues2.add(3.2f);
        yAxisValues2.add(15.2f);
        yAxisValues2.add(37.2f);
        yAxisValues2.add(53.2f);
        yAxisValues2.add(23.2f);
        yAxisValues2.add(10.2f);

        yAxisValues = new ArrayList<>();
        yAxisValues.add(yAxisValues1);
        yAxisValues.add(yAxisValues2);

        // Collections.max throws on an empty list, so both series must hold at least one value.
        // Here both peak at 53.2, so the comparison is false on the tie and modelMax takes max2,
        // which is 53.2.
        Float max1 = Collections.max(yAxisValues1);
        Float max2 = Collections.max(yAxisValues2);
        Float modelMax = max1 > max2 ? max1 : max2;

        List<String> dataDescription = new ArrayList<>();
        dataDescription.add("已完成");
        dataDescription.add("未完成");
        // LINE_COLORS2 is a static field, so this pair of colors stays in place for any later use
        // of MPChartHelper in the same process.
        MPChartHelper.LINE_COLORS2 = new int[]{Color.rgb(81, 153, 79), Color.rgb(255, 78, 50),};
        MPChartHelper.setLinesChart2(lineChart, xAxisValues, yAxisValues, dataDescription,
                false, null, null, modelMax, true);
    }


    /**
     * 生成viewpage下面的圆点
     */
    public void setDotLayout() {
        for (int i = 0; i < topPageCount; i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dotview, null);
            llDotsTop.addView(view);
        }
        // The first dot starts selected to match page 0 and the initial curIndex of 0.
        llDotsTop.getChildAt(0).setSelected(true);
        //滑动时改变圆点
        viewPagerTop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears the old dot before marking the new one; for example, swiping to page 1
                // deselects dot 0, selects dot 1 and sets curIndex to 1.
                llDotsTop.getChildAt(curIndex).setSelected(false);
                llDotsTop.getChildAt(position).setSelected(true);
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
