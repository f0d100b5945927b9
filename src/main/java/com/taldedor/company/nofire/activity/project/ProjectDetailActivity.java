/*
 * Shows one project, received as a serialized "project" extra, as a map marker, header counts and
 * a four-page swipeable statistics panel with dot indicators. initView reads that project, starts
 * the map view and inflates the four pages into fields. initData then fills the header and page
 * one from the project summary and starts three asynchronous requests, whose replies fill pages
 * two to four on the main thread. Click handlers and requests all read the project and the page
 * widgets set up in initView. Tiles and header sections open device, warning and project screens,
 * and a scan icon goes through a permission dispatcher to a QR scanner whose result opens the
 * device editor.
 */
package com.taldedor.company.nofire.activity.project;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.device.DeviceListActivity;
import com.taldedor.company.nofire.activity.device.WarnListActivity;
import com.taldedor.company.nofire.activity.dianqisafe.DianqiSafeActivity;
import com.taldedor.company.nofire.activity.zhihuinengyuan.PowerManageActivity;
import com.taldedor.company.nofire.adapter.HomeBottomWarnListAdapter;
import com.taldedor.company.nofire.adapter.ViewPagerAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.dialogPopup.HomeTypeDialog;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.mpChart.MPChartHelper;
import com.taldedor.company.nofire.resultbean.HomeFirstPageRateBean;
import com.taldedor.company.nofire.resultbean.HomeFourPageBean;
import com.taldedor.company.nofire.resultbean.HomeSecondPageBean;
import com.taldedor.company.nofire.resultbean.ProjectListBean;
import com.taldedor.company.nofire.utils.DateUtils;
import com.taldedor.company.nofire.utils.DensityUtils;
import com.taldedor.company.nofire.utils.HomeBottomGetDrawableId;
import com.taldedor.company.nofire.utils.LogUtils;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.taldedor.company.nofire.view.EasyRingView;
import com.github.mikephil.charting.charts.LineChart;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 项目详情
 */

public class ProjectDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Lifecycle overrides at the end of the class forward their events to this map view. Its
     * onCreate receives the saved state in initView before getMap is called.
     */
    @BindView(R.id.map)
    MapView mapView;

    @BindView(R.id.tv_device_sum)
    TextView tvDeviceSum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_online_device_sum)
    TextView tvOnlineDeviceSum;
    @BindView(R.id.tv_online_rate)
    TextView tvOnlineRate;
    @BindView(R.id.layout_device)
    LinearLayout layoutDevice;
    @BindView(R.id.layout_safe)
    LinearLayout layoutSafe;
    @BindView(R.id.layout_power)
    LinearLayout layoutPower;

    @BindView(R.id.viewpager_project_detail)
    ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * These page views are found inside layouts inflated by initViewPagerLayout rather than bound
     * by ButterKnife, so they stay null until that method has run.
     */
    TextView tvUnhanhdleNum;
    TextView tvHandleNum;
    TextView tvHandleRate;
    TextView tvWeibaoNum;
    TextView tvtodayWarnNum;
    TextView tvMonthWarnNum;
    RelativeLayout rlMonthWarn;
    RelativeLayout rlHandleNum;
    RelativeLayout rlUnhandleNum;
    RelativeLayout rlTodayWarn;
    /**
     * Holds the rows of the latest non-empty rate reply. It is cleared and refilled in place, then
     * handed to a new grid adapter by handlePage2.
     */
    List<HomeFirstPageRateBean.HomeFirstPageRateInfo> homeFirstPageRateInfoList = new ArrayList<>();
    EasyRingView easyRingView;
    TextView tvType;
    GridView gridViewWarnList;
    /**
     * Type sent with the rate request: "2" after the dialog's 报警 option, "1" after 预警. It starts
     * as "2", matching the label's 报警 option.
     */
    private String type = "2";
    /**
     * Ring colours for the first nine rate entries by index. Entry ten onward is drawn in light
     * grey instead, so no index past 8 reads this array.
     */
    private String[] firstPageColors = new String[]{"#c93246", "#5e5196", "#66b05b",
            "#eeb448", "#dc9597", "#b73b92", "#f5d85b", "#d46056", "#4494cf"};
    EasyRingView easyRingViewTodayWarn;
    EasyRingView easyRingViewYesterdayWarn;
    TextView tvTodayWarnSum;
    TextView tvYesterdayWarnSum;
    TextView tvWarnTongbi;
    ImageView imageWarnTongbi;
    EasyRingView easyRingViewTodayYujing;
    EasyRingView easyRingViewYesterdayYujing;
    TextView tvTodayYujingSum;
    TextView tvYesterdayYujingSum;
    TextView tvYujingTongbi;
    ImageView imageYujingTongbi;
    LineChart lineChart;
    private List<HomeSecondPageBean.HomeSecondPageInfo> homeSecondPageInfoList = new ArrayList<>();
    private List<HomeFourPageBean.HomeFourPageInfo> homeFourPageInfoList = new ArrayList<>();
    private ProjectDetailActivity activity;
    private List<View> bottomViewList = new ArrayList<>();
    /**
     * Number of dots built by setDotLayout. It must equal the four pages added to bottomViewList,
     * because onPageSelected looks up dots by page position.
     */
    private int topPageCount = 4;
    /**
     * Kept in a field so the click listener created inside showTypeDialog can dismiss the same
     * dialog.
     */
    HomeTypeDialog dialog;
    private AMap aMap;
    /**
     * Project passed in by the caller. Every click handler and request reads its aiproject id and
     * assumes it is present.
     */
    private ProjectListBean.Records project;

    /**
     * Opens the device list for this project, passing both its id and its name; the other two
     * header sections pass only the id.
     */
    @OnClick(R.id.layout_device)
    public void onClickDevice() {
        Intent intent = new Intent(activity, DeviceListActivity.class);
        intent.putExtra("projectId", project.getAiproject().getProjectid());
        intent.putExtra("projectName", project.getAiproject().getProjectname());
        startActivity(intent);
    }

    @OnClick(R.id.layout_safe)
    public void onClickSafe() {
        startActivity(new Intent(activity, DianqiSafeActivity.class).putExtra("projectId", project.getAiproject().getProjectid()));
    }

    @OnClick(R.id.layout_power)
    public void onClickPower() {
        startActivity(new Intent(activity, PowerManageActivity.class).putExtra("projectId", project.getAiproject().getProjectid()));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Anonymous listeners and Rx observers below use this reference as their Context.
        activity = ProjectDetailActivity.this;
        setTitle("项目详情");
        setBackVisible(true);
        // The scan icon calls the permission dispatcher's check instead of callScan directly, so
        // the scanner opens by way of that dispatcher.
        setRightIcon(R.mipmap.btn_scan, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectDetailActivityPermissionsDispatcher.callScanWithPermissionCheck(activity);
            }
        });
        // Read before the map and pages are set up. setView and every request started from
        // initData depend on it.
        project = (ProjectListBean.Records) getIntent().getSerializableExtra("project");
        // The map view needs onCreate with the saved state before getMap returns a usable map.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        initViewPagerLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_detail;
    }

    @Override
    protected void initData() {
        // setView runs first because it fills page one synchronously from the project summary. The
        // three requests that follow may finish in any order, since each one touches only its own
        // page.
        setView();
        //报警率模块
        getSecondPageRate();
        //报警、预警统计
        getThirdPageData();
        //报警、预警的曲线图
        getFourPageData();
    }

    /**
     * Builds four pages in fixed order: summary tiles, rate ring, today/yesterday rings, and line
     * chart. Their child views are stored in fields for the handlers to fill later.
     */
    private void initViewPagerLayout() {
        View view1 = LayoutInflater.from(activity).inflate(R.layout.view_project_detail_bottom_1, null);
        rlMonthWarn = view1.findViewById(R.id.rl_month_warn);
        rlHandleNum = view1.findViewById(R.id.rl_handle_num);
        rlUnhandleNum = view1.findViewById(R.id.rl_unhandle_num);
        rlTodayWarn = view1.findViewById(R.id.rl_today_warn);
        // The four tiles share this activity's onClick, which tells them apart by view id.
        rlMonthWarn.setOnClickListener(this);
        rlHandleNum.setOnClickListener(this);
        rlUnhandleNum.setOnClickListener(this);
        rlTodayWarn.setOnClickListener(this);
        tvMonthWarnNum = view1.findViewById(R.id.tv_month_warn_num);
        tvHandleNum = view1.findViewById(R.id.tv_handle_num);
        tvHandleRate = view1.findViewById(R.id.tv_handle_rate);
        tvUnhanhdleNum = view1.findViewById(R.id.tv_unhandle_num);
        tvWeibaoNum = view1.findViewById(R.id.tv_weibao_num);
        tvtodayWarnNum = view1.findViewById(R.id.tv_today_warn_num);

        // Page two holds the rate ring, its legend grid and the type label that opens the type
        // dialog.
        View view2 = LayoutInflater.from(activity).inflate(R.layout.view_home_top_1, null);
        easyRingView = view2.findViewById(R.id.easy_navigation);
        tvType = view2.findViewById(R.id.tv_type);
        gridViewWarnList = view2.findViewById(R.id.gridview_warn_list);
        //报警、预警统计
        View view3 = LayoutInflater.from(activity).inflate(R.layout.view_home_top_2, null);
        easyRingViewTodayWarn = view3.findViewById(R.id.easy_navigation_today_warn);
        easyRingViewYesterdayWarn = view3.findViewById(R.id.easy_navigation_yesterday_warn);
        tvTodayWarnSum = view3.findViewById(R.id.tv_today_warn_sum);
        tvYesterdayWarnSum = view3.findViewById(R.id.tv_yesterday_warn_sum);
        tvWarnTongbi = view3.findViewById(R.id.tv_warn_rate);
        imageWarnTongbi = view3.findViewById(R.id.image_warn_tongbi);
        easyRingViewTodayYujing = view3.findViewById(R.id.easy_navigation_today_yujing);
        easyRingViewYesterdayYujing = view3.findViewById(R.id.easy_navigation_yesterday_yujing);
        tvTodayYujingSum = view3.findViewById(R.id.tv_today_yujing_sum);
        tvYesterdayYujingSum = view3.findViewById(R.id.tv_yesterday_yujing_sum);
        tvYujingTongbi = view3.findViewById(R.id.tv_yujing_rate);
        imageYujingTongbi = view3.findViewById(R.id.image_yujing_tongbi);

        //报警、预警曲线图
        View view4 = LayoutInflater.from(activity).inflate(R.layout.view_home_top_4, null);
        lineChart = view4.findViewById(R.id.lineChart);

        bottomViewList.add(view1);
        bottomViewList.add(view2);
        bottomViewList.add(view3);
        bottomViewList.add(view4);

        // The adapter receives the views in list order, so positions 0 to 3 match the inflation
        // order above.
        viewPagerAdapter = new ViewPagerAdapter(bottomViewList);
        viewPager.setPageMargin(20);

        // A limit of 3 on each side covers all four pages, so a reply that arrives for a page not
        // yet shown still fills views that are kept alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(viewPagerAdapter);
        // Dots are built after the adapter is set, one per page.
        setDotLayout();

    }

    /**
     * 动态设置ViewPage的底部圆点
     */
    @BindView(R.id.ll_dots)
    LinearLayout layoutDots;
    /**
     * Index of the selected dot. It starts at 0 to match the dot selected when the dots are built.
     */
    private int curIndex = 0;

    /**
     * Adds one dot per page and selects the first; the page listener then moves the selection.
     * Example: swiping from page 0 to page 2 deselects dot 0, selects dot 2 and sets curIndex to
     * 2.
     */
    public void setDotLayout() {
        for (int i = 0; i < topPageCount; i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dotview, null);
            layoutDots.addView(view);
        }
        //初始选中第一个
        layoutDots.getChildAt(0).setSelected(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //取消上个点的选中状态
                layoutDots.getChildAt(curIndex).setSelected(false);
                layoutDots.getChildAt(position).setSelected(true);
                curIndex = position;
            }

        });
    }


    private void setView() {
        // Concatenating with an empty string turns numbers into text, and a null name shows as the
        // text null instead of throwing.
        tvName.setText(project.getAiproject().getProjectname() + "");
        tvAddress.setText("地点：" + project.getAiproject().getAddress());
        tvTime.setText("建设时间：" + project.getAiproject().getCreatetime());
        tvDeviceSum.setText(project.getProjectListDataSummaryVO().getDeviceNum() + "");
        tvOnlineDeviceSum.setText(project.getProjectListDataSummaryVO().getOnlineDeviceNum() + "");
        // No scaling happens here; a delivered 87.5 shows as 87.5%.
        tvOnlineRate.setText(project.getProjectListDataSummaryVO().getOnlineDeviceRate() + "%");

        //设置第一页的信息
        handlePage1();

        try {
            // Zoom and centering run only after both coordinates parse, so a bad longitude also
            // leaves the camera at its default.
            Double lat = Double.parseDouble(project.getAiproject().getLatitude());
            Double lng = Double.parseDouble(project.getAiproject().getLongitude());
            LatLng latLng = new LatLng(lat, lng);
            aMap.addMarker(new MarkerOptions().position(latLng));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));//地图缩放
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));//地图居中
        } catch (NullPointerException | NumberFormatException e) {
            // A null or non-numeric coordinate leaves the map without a marker.
        }
        // Placed outside the try, so the zoom buttons are hidden even when no marker was placed.
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
    }

    /**
     * Copies six counts from the project summary into page one. No request is involved, so this
     * page shows data as soon as setView runs.
     */
    private void handlePage1() {
        tvMonthWarnNum.setText(project.getProjectListDataSummaryVO().getMonthPoliceNum() + "");
        tvHandleNum.setText(project.getProjectListDataSummaryVO().getProcessedNum() + "");
        tvHandleRate.setText(project.getProjectListDataSummaryVO().getProcessedRate() + "%");
        tvUnhanhdleNum.setText(project.getProjectListDataSummaryVO().getUntreatedNum() + "");
        tvWeibaoNum.setText(project.getProjectListDataSummaryVO().getMaintenanceNum() + "");
        tvtodayWarnNum.setText(project.getProjectListDataSummaryVO().getDayPoliceNum() + "");
    }

    /**
     * 处理最外层环形图
     */
    private void handlePage2() {
        // Builds one ring segment per rate entry as a pair of fraction text and colour. Each entry
        // also gets a drawable id by its index for the legend grid.
        List<String[]> list = new ArrayList<>();
        for (int i = 0; i < homeFirstPageRateInfoList.size(); i++) {
            //注意百分比的问题  可能是带小数点的有可能是带%的 先进行一下处理
            float rate = homeFirstPageRateInfoList.get(i).getPercentage();
            // Values above 1 are taken as percentages and scaled down: 35 becomes 0.35, while 0.35
            // stays 0.35. A value of exactly 1 is kept as a whole-ring fraction.
            if (rate > 1) {
                rate = rate / 100;
            }
            // Indices 0 to 8 take their colour from firstPageColors; index 9 and later share grey.
            if (i < 9) {
                list.add(new String[]{(rate) + "", firstPageColors[i]});
            } else {
                list.add(new String[]{(rate) + "", "#F3F3F3"});
            }
            homeFirstPageRateInfoList.get(i).setResourceId(HomeBottomGetDrawableId.getId(i));
        }
        easyRingView.setAngleAndColorList(true, list);
        // Nine or more entries switch the legend to two columns; eight or fewer use one.
        if (homeFirstPageRateInfoList.size() > 8) {
            gridViewWarnList.setNumColumns(2);
        } else {
            gridViewWarnList.setNumColumns(1);
        }
        HomeBottomWarnListAdapter adapter = new HomeBottomWarnListAdapter(
                activity, homeFirstPageRateInfoList);
        gridViewWarnList.setAdapter(adapter);
        // The label listener is set again on every refresh, replacing the earlier one.
        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeDialog();
            }
        });
    }

    /**
     * Builds a new dialog on each tap. Choosing an option sets type and the label, requests the
     * rate data again and dismisses. A click with any other view id leaves type unchanged but
     * still requests and dismisses.
     */
    private void showTypeDialog() {
        dialog = new HomeTypeDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_warn:
                        type = "2";
                        tvType.setText("报警");
                        break;
                    case R.id.tv_yujing:
                        type = "1";
                        tvType.setText("预警");
                        break;
                }
                //重新获取数据刷新ui
                getSecondPageRate();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fills page three from the two entries of the latest reply. The entry named 报警 feeds the
     * warning widgets, and any other entry feeds the 预警 widgets.
     */
    private void handlePage3() {
        // Ring width is 8 dp converted to pixels for the screen density.
        int ringwidth = DensityUtils.dp2px(activity, 8);
        for (HomeSecondPageBean.HomeSecondPageInfo info : homeSecondPageInfoList) {
            if (info.getName().equals("报警")) {
                tvTodayWarnSum.setText(info.getTodayNum() + "");
                tvYesterdayWarnSum.setText(info.getYesterdayNum() + "");
                tvWarnTongbi.setText(info.getSynchronous() + "%");
                // A tie counts as down, so equal counts show the down icon.
                if (info.getTodayNum() <= info.getYesterdayNum()) {
                    imageWarnTongbi.setBackgroundResource(R.mipmap.icon_tongbi_down);
                } else {
                    imageWarnTongbi.setBackgroundResource(R.mipmap.icon_tongbi_up);
                }
                // Each ring shows its day's share of the two-day total: today 3 and yesterday 1
                // give 0.75 and 0.25. A day with count 0 leaves its ring untouched, which also
                // keeps the division away from a zero total when both days are 0.
                if (info.getTodayNum() != 0) {
                    List<String[]> lis1 = new ArrayList<>();
                    // Casting before dividing keeps the fraction when the counts are whole
                    // numbers.
                    float value = (float) info.getTodayNum() / (info.getTodayNum() + info.getYesterdayNum());
                    LogUtils.e("value10", value + "---");
                    lis1.add(new String[]{value + "", "#ff4e32"});
                    easyRingViewTodayWarn.setRingWidth(ringwidth);
                    easyRingViewTodayWarn.setAngleAndColorList(true, lis1);
                }
                if (info.getYesterdayNum() != 0) {
                    List<String[]> lis2 = new ArrayList<>();
                    lis2.add(new String[]{(float) info.getYesterdayNum() / (info.getTodayNum() + info.getYesterdayNum()) + "", "#00C1D4"});
                    easyRingViewYesterdayWarn.setRingWidth(ringwidth);
                    easyRingViewYesterdayWarn.setAngleAndColorList(true, lis2);

                }
            } else {
                tvTodayYujingSum.setText(info.getTodayNum() + "");
                tvYesterdayYujingSum.setText(info.getYesterdayNum() + "");
                tvYujingTongbi.setText(info.getSynchronous() + "%");
                if (info.getTodayNum() <= info.getYesterdayNum()) {
                    imageYujingTongbi.setBackgroundResource(R.mipmap.icon_tongbi_down);
                } else {
                    imageYujingTongbi.setBackgroundResource(R.mipmap.icon_tongbi_up);
                }
                if (info.getTodayNum() != 0) {
                    List<String[]> lis1 = new ArrayList<>();
                    lis1.add(new String[]{(float) info.getTodayNum() / (info.getTodayNum() + info.getYesterdayNum()) + "", "#ff4e32"});
                    easyRingViewTodayYujing.setRingWidth(ringwidth);
                    easyRingViewTodayYujing.setAngleAndColorList(true, lis1);

                }
                if (info.getYesterdayNum() != 0) {
                    List<String[]> lis2 = new ArrayList<>();
                    lis2.add(new String[]{(float) info.getYesterdayNum() / (info.getTodayNum() + info.getYesterdayNum()) + "", "#00C1D4"});
                    easyRingViewYesterdayYujing.setRingWidth(ringwidth);
                    easyRingViewYesterdayYujing.setAngleAndColorList(true, lis2);
                }
            }
        }


    }

    /**
     * Turns each daily row into an x label from its date and two y values, warnings then 预警, in
     * reply order.
     */
    private void handlePage4() {
        List<String> xList = new ArrayList<>();
        List<Float> warnY = new ArrayList<>();
        List<Float> yujingY = new ArrayList<>();
        for (HomeFourPageBean.HomeFourPageInfo info : homeFourPageInfoList) {
            xList.add(DateUtils.getMD_Substring(info.getDate()));
            warnY.add((float) info.getBjNum());
            yujingY.add((float) info.getYjNum());
        }
        List<List<Float>> listY = new ArrayList<>();
        listY.add(warnY);
        listY.add(yujingY);
        // Collections.max needs a non-empty list. getFourPageData calls this method only after
        // checking that the result has at least one row.
        Float y1 = Collections.max(warnY);
        Float y2 = Collections.max(yujingY);
        // The chart gets the larger of the two series maxima; for example, 12 when warnings peak
        // at 12 and 预警 at 7.
        Float maxValue = y1 > y2 ? y1 : y2;
        List<String> label = new ArrayList<>();
        label.add("报警");
        label.add("预警");
        // LINE_COLORS2 is a static field, so it is assigned just before the call that draws these
        // two lines. Later readers of that field see these colours too.
        MPChartHelper.LINE_COLORS2 = new int[]{Color.rgb(255, 78, 50), Color.rgb(81, 153, 79)};
        MPChartHelper.setLinesChart2(lineChart, xList, listY, label, false, null, null, maxValue, true);
    }

    /**
     * Requests rate data for the current type and project on an IO thread and handles the reply on
     * the main thread, where handlePage2 redraws page two. It runs from initData and again after
     * each dialog choice.
     */
    private void getSecondPageRate() {
        Http.getHttpService().getHomeFirstPageRate(type, 2, project.getAiproject().getProjectid())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeFirstPageRateBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only this request shows a toast on failure; errors in the other two are
                        // ignored.
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(HomeFirstPageRateBean homeFirstPageRateBean) {
                        // Both the success flag and the code must match before the result is used.
                        if (homeFirstPageRateBean.isSuccess()) {
                            if (homeFirstPageRateBean.getCode() == Constant.SUCCESSCODE) {
                                // An empty or missing result leaves the previous ring and legend
                                // in place rather than clearing them. A failed request also
                                // leaves the last data on screen, with a toast.
                                if (homeFirstPageRateBean.getResult() != null
                                        && homeFirstPageRateBean.getResult().size() > 0) {
                                    homeFirstPageRateInfoList.clear();
                                    homeFirstPageRateInfoList.addAll(homeFirstPageRateBean.getResult());
                                    handlePage2();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fetches today/yesterday totals for page three. The reply must hold exactly two entries, or
     * page three is left as it was.
     */
    private void getThirdPageData() {
        Http.getHttpService().getHomeSecondPage(3, project.getAiproject().getProjectid())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeSecondPageBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HomeSecondPageBean homeSecondPageBean) {
                        if (homeSecondPageBean.getCode() == Constant.SUCCESSCODE && homeSecondPageBean.isSuccess()) {
                            if (homeSecondPageBean.getResult() != null
                                    && homeSecondPageBean.getResult().size() == 2) {
                                homeSecondPageInfoList.clear();
                                homeSecondPageInfoList.addAll(homeSecondPageBean.getResult());
                                handlePage3();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the daily series for the line chart. An error or an empty result leaves the chart
     * unchanged and keeps handlePage4 from seeing an empty list.
     */
    private void getFourPageData() {
        Http.getHttpService().getHomeFourPage(project.getAiproject().getProjectid())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeFourPageBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HomeFourPageBean homeFourPageBean) {
                        if (homeFourPageBean.isSuccess()) {
                            if (homeFourPageBean.getCode() == Constant.SUCCESSCODE) {
                                if (homeFourPageBean.getResult() != null
                                        && homeFourPageBean.getResult().size() > 0) {
                                    homeFourPageInfoList.clear();
                                    homeFourPageInfoList.addAll(homeFourPageBean.getResult());
                                    handlePage4();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Opens the warning list for this project from any of the four page-one tiles; the inner
     * switch adds a filter for each tile.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_month_warn:
            case R.id.rl_handle_num:
            case R.id.rl_unhandle_num:
            case R.id.rl_today_warn:
                Intent intent = new Intent(activity, WarnListActivity.class);
                intent.putExtra("projectId", project.getAiproject().getProjectid());
                switch (v.getId()) {
                    // The month tile adds no filter extras.
                    case R.id.rl_month_warn:
                        break;
                    case R.id.rl_handle_num:
                        // The processed tile passes type 1, and the unprocessed tile passes type
                        // 2.
                        intent.putExtra("type", 1);
                        break;
                    case R.id.rl_unhandle_num:
                        intent.putExtra("type", 2);
                        break;
                    case R.id.rl_today_warn:
                        // The today tile filters by date instead of type, with start and end both
                        // set to the current date.
                        intent.putExtra("start", DateUtils.getCurrentYMD());
                        intent.putExtra("end", DateUtils.getCurrentYMD());
                        break;
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Package-private so the permission dispatcher class can reach it. The config travels to the
     * scanner as the zxingConfig extra.
     */
    void callScan() {
        Intent intent = new Intent(activity, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(true);//底部布局（包括文字说明和开关）
        config.setPlayBeep(true);//是否播放提示音
        config.setShake(true);//是否震动
        config.setShowAlbum(false);//是否显示从相册选择二维码
        config.setShowFlashLight(true);//是否显示闪光灯
        intent.putExtra("zxingConfig", config);
        // Request code 11 is the one onActivityResult matches to read the scan.
        startActivityForResult(intent, 11);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on to the dispatcher so it can act on the outcome of the scan
        // permission request.
        ProjectDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is handled; a cancelled scan does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    if (null != data) {
                        // The scanned text under codedContent becomes the device number for the
                        // add/edit screen, which also receives the whole project.
                        String scanContent = data.getStringExtra("codedContent");
                        LogUtils.e("scanContent", scanContent);
                        Intent intent = new Intent(activity, AddEditDeviceActivity.class);
                        intent.putExtra("devNum", scanContent);
                        intent.putExtra("project", project);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map state is saved into the same bundle that initView later passes to the map view's
        // onCreate.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Each lifecycle override calls super first and then forwards the same event to the map view,
     * as the map SDK expects.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
