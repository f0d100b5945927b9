/*
 * Shows one project's detail screen: a header with name, address, build time and device counts, an
 * AMap marker at the project's coordinates, and a four-page ViewPager of alarm statistics.
 * initView reads the serialized project from the intent, creates the map and inflates the four
 * pages into fields. initData then fills the header and page one from that project alone and
 * starts three RxJava requests whose main-thread results fill the ratio ring, the today/yesterday
 * rings and the line chart. Tiles open device, power and warning lists filtered by the project id,
 * and a camera-gated QR scan passes the scanned code to the device editor.
 */
package com.taldedor.company.nofire.activity;

import android.Manifest;
import android.app.Activity;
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
import com.taldedor.company.nofire.activity.project.AddEditDeviceActivity;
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

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 项目详情页面
 */
@RuntimePermissions
public class ProjectDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_device_sum)
    TextView tvDeviceSum;
    @BindView(R.id.tv_online_device_sum)
    TextView tvOnlineDeviceSum;
    @BindView(R.id.tv_online_rate)
    TextView tvOnlineRate;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.viewpager_project_detail)
    ViewPager viewPager;

    /**
     * Read from the "project" intent extra in initView; every header field, request and click
     * handler dereferences it, so the activity needs that extra to be present.
     */
    private ProjectListBean.Records project;
    private AMap aMap;
    /**
     * Holds this activity so anonymous listeners and observers can use it as the Context for
     * intents, toasts and inflation.
     */
    private ProjectDetailActivity activity;

    @BindView(R.id.layout_device)
    LinearLayout layoutDevice;

    @BindView(R.id.layout_power)
    LinearLayout layoutPower;

    @BindView(R.id.layout_safe)
    LinearLayout layoutSafe;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Assigned first because the scan listener registered just below and every later step use
        // this field.
        activity = this;
        setTitle("项目详情");
        setBackVisible(true);
        setRightIcon(R.mipmap.btn_scan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the generated permissions dispatcher rather than calling callScan
                // directly, so the scanner only opens once the camera permission is granted.
                ProjectDetailActivityPermissionsDispatcher.callScanWithCheck(activity);
            }
        });
        project = (ProjectListBean.Records) getIntent().getSerializableExtra("project");
        // MapView needs onCreate with the saved state before getMap is called; the other lifecycle
        // overrides at the end of the class forward the rest of its lifecycle.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // The pages must be inflated here, because initData and the network callbacks write into
        // the views this stores in fields.
        initViewPagerLayout();
    }

    @Override
    protected void initData() {
        // setView needs no network, so the header and page one appear immediately; the three
        // requests below run in parallel and may finish in any order, since each fills only its
        // own page.
        setView();
        getSecondPageRate();
        getThirdPageData();
        getFourPageData();
    }

    @OnClick(R.id.layout_device)
    public void onClickDevice(){
        Intent it = new Intent(activity, DeviceListActivity.class);
        // The device list gets both id and name, while the power screen below receives only the
        // id.
        it.putExtra("projectId",project.getAiproject().getProjectid());
        it.putExtra("projectName",project.getAiproject().getProjectname());
        startActivity(it);
    }

    @OnClick(R.id.layout_power)
    public void onClickPower(){
        startActivity(new Intent(activity,PowerManageActivity.class).putExtra("projectId",project.getAiproject().getProjectid()));
    }

    LineChart lineChart;
    EasyRingView easyRingView;
    GridView gridViewWarnList;
    TextView tvType;

    EasyRingView easyRingViewTodayWarn; //今日报警
    EasyRingView easyRingViewYesterdayWarn; //昨日报警
    EasyRingView easyRingViewTodayYujing; //今日预警
    EasyRingView easyRingViewYesterdayYujing; //昨日预警
    TextView tvYesterdayWarnSum, tvTodayWarnSum, tvWarnTongbi; //昨日报警,今日报警 , 同比
    TextView tvTodayYujingSum, tvYesterdayYujingSum, tvYujingTongbi; //今日预警,昨日预警,同比
    ImageView imageWarnTongbi, imageYujingTongbi;

    //第一页 各个布局 项目
    RelativeLayout rlMonthWarn, rlHandleNum, rlUnhandleNum, rlTodayWarn;
    TextView tvMonthWarnNum, tvHandleNum, tvHandleRate, tvUnhanhdleNum, tvWeibaoNum, tvtodayWarnNum;

    /**
     * Each page is inflated with a null parent and kept in a field-backed view list, so the
     * callbacks can update any page whether or not it is currently visible.
     */
    private void initViewPagerLayout() {
        LinearLayout linearLayout1 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_project_detail_bottom_1, null);
        rlMonthWarn = linearLayout1.findViewById(R.id.rl_month_warn);
        rlHandleNum = linearLayout1.findViewById(R.id.rl_handle_num);
        rlUnhandleNum = linearLayout1.findViewById(R.id.rl_unhandle_num);
        rlTodayWarn = linearLayout1.findViewById(R.id.rl_today_warn);
        // All four tiles share this activity's onClick, which tells them apart by view id.
        rlMonthWarn.setOnClickListener(this);
        rlHandleNum.setOnClickListener(this);
        rlUnhandleNum.setOnClickListener(this);
        rlTodayWarn.setOnClickListener(this);

        tvMonthWarnNum = linearLayout1.findViewById(R.id.tv_month_warn_num);
        tvHandleNum = linearLayout1.findViewById(R.id.tv_handle_num);
        tvHandleRate = linearLayout1.findViewById(R.id.tv_handle_rate);
        tvUnhanhdleNum = linearLayout1.findViewById(R.id.tv_unhandle_num);
        tvWeibaoNum = linearLayout1.findViewById(R.id.tv_weibao_num);
        tvtodayWarnNum = linearLayout1.findViewById(R.id.tv_today_warn_num);

        //第二页报警占比
        LinearLayout linearLayout2 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_home_top_1, null);
        easyRingView = linearLayout2.findViewById(R.id.easy_navigation);
        tvType = linearLayout2.findViewById(R.id.tv_type);
        gridViewWarnList = linearLayout2.findViewById(R.id.gridview_warn_list);

        //第三页近两天报警预警
        LinearLayout linearLayout3 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_home_top_2, null);
        easyRingViewTodayWarn = linearLayout3.findViewById(R.id.easy_navigation_today_warn);
        easyRingViewYesterdayWarn = linearLayout3.findViewById(R.id.easy_navigation_yesterday_warn);
        tvTodayWarnSum = linearLayout3.findViewById(R.id.tv_today_warn_sum);
        tvYesterdayWarnSum = linearLayout3.findViewById(R.id.tv_yesterday_warn_sum);
        tvWarnTongbi = linearLayout3.findViewById(R.id.tv_warn_rate);
        imageWarnTongbi = linearLayout3.findViewById(R.id.image_warn_tongbi);

        easyRingViewTodayYujing = linearLayout3.findViewById(R.id.easy_navigation_today_yujing);
        easyRingViewYesterdayYujing = linearLayout3.findViewById(R.id.easy_navigation_yesterday_yujing);
        tvTodayYujingSum = linearLayout3.findViewById(R.id.tv_today_yujing_sum);
        tvYesterdayYujingSum = linearLayout3.findViewById(R.id.tv_yesterday_yujing_sum);
        tvYujingTongbi = linearLayout3.findViewById(R.id.tv_yujing_rate);
        imageYujingTongbi = linearLayout3.findViewById(R.id.image_yujing_tongbi);

        //第四页七天报警预警
        LinearLayout linearLayout4 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_home_top_4, null);
        lineChart = linearLayout4.findViewById(R.id.lineChart);

        bottomViewList.add(linearLayout1);
        bottomViewList.add(linearLayout2);
        bottomViewList.add(linearLayout3);
        bottomViewList.add(linearLayout4);

        viewPagerAdapter = new ViewPagerAdapter(bottomViewList);
        // The margin is in pixels, not dp.
        viewPager.setPageMargin(20);//设置page间间距
        // With four pages, a limit of 3 keeps every page instantiated alongside the current one,
        // so no page is torn down while data arrives for it.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(viewPagerAdapter);
    }

    private void setView() {
        // The empty-string concatenation turns numbers into text; passing an int to setText would
        // be read as a string resource id instead.
        tvName.setText("" + project.getAiproject().getProjectname());
        tvAddress.setText("地点：" + project.getAiproject().getAddress());
        tvTime.setText("建设时间：" + project.getAiproject().getCreatetime());
        tvDeviceSum.setText("" + project.getProjectListDataSummaryVO().getDeviceNum());
        tvOnlineDeviceSum.setText("" + project.getProjectListDataSummaryVO().getOnlineDeviceNum());
        // The rate is shown as delivered followed by a percent sign, e.g. 87.5 becomes "87.5%".
        tvOnlineRate.setText(project.getProjectListDataSummaryVO().getOnlineDeviceRate() + "%");

        handlePage1();

        // The coordinates arrive as strings.
        try {
            // A multi-catch covers both a null coordinate and an unparsable one such as "abc"; the
            // map then just stays at its default view.
            Double lat = Double.parseDouble(project.getAiproject().getLatitude());
            Double lng = Double.parseDouble(project.getAiproject().getLongitude());
            LatLng latLng = new LatLng(lat, lng);
            aMap.addMarker(new MarkerOptions().position(latLng));
            // Zoom is applied before centering; both are instant camera moves, so the final view
            // is level 15 centered on the project.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        } catch (NullPointerException | NumberFormatException e) {
            // A null or non-numeric coordinate leaves the map without a marker.
        }
        // Runs outside the try block, so zoom controls are hidden even when no marker could be
        // placed.
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    /**
     * Page one uses only the summary already inside the project extra, unlike pages two to four,
     * which are fetched.
     */
    private void handlePage1() {
        tvMonthWarnNum.setText("" + project.getProjectListDataSummaryVO().getMonthPoliceNum());
        tvHandleNum.setText("" + project.getProjectListDataSummaryVO().getProcessedNum());
        tvHandleRate.setText(project.getProjectListDataSummaryVO().getProcessedRate() + "%");
        tvUnhanhdleNum.setText("" + project.getProjectListDataSummaryVO().getUntreatedNum());
        tvWeibaoNum.setText("" + project.getProjectListDataSummaryVO().getMaintenanceNum());
        tvtodayWarnNum.setText("" + project.getProjectListDataSummaryVO().getDayPoliceNum());
    }


    private ViewPagerAdapter viewPagerAdapter;
    HomeTypeDialog dialog;

    /**
     * Turns the ratio list into ring segments and a legend grid; it is only called after
     * getSecondPageRate replaced the list with a non-empty result.
     */
    private void handlePage2() {
        List<String[]> percentageAndColorList2 = new ArrayList<>();

        for (int i = 0; i < homeFirstPageRateInfoList.size(); i++) {
            float rate = homeFirstPageRateInfoList.get(i).getPercentage();
            // Normalises percentages to fractions: 35 becomes 0.35, while 0.35 is kept; a value of
            // exactly 1 is not divided and counts as a full 100 percent.
            if (rate > 1) {
                rate /= 100;
            }
            // Only the first nine entries get a palette color, matching the nine entries of
            // firstPageColors; the tenth onward are drawn in the same light grey.
            if (i < 9) {
                percentageAndColorList2.add(new String[]{"" + rate, firstPageColors[i]});
            } else {
                percentageAndColorList2.add(new String[]{"" + rate, "#F3F3F3"});
            }
            //获取颜色对应的 drawable id
            homeFirstPageRateInfoList.get(i).setResourceId(HomeBottomGetDrawableId.getId(i));
        }
        // Each segment is passed as a {fraction, color} string pair.
        easyRingView.setAngleAndColorList(true, percentageAndColorList2);
        // More than eight legend entries switch the grid to two columns, e.g. 9 entries give 5
        // rows instead of 9.
        if (homeFirstPageRateInfoList.size() > 8) {
            gridViewWarnList.setNumColumns(2);
        } else {
            gridViewWarnList.setNumColumns(1);
        }
        // A new adapter is built on every refresh, so the grid always reflects the list as it was
        // just refilled.
        HomeBottomWarnListAdapter homeBottomWarnListAdapter = new HomeBottomWarnListAdapter(activity, homeFirstPageRateInfoList);
        gridViewWarnList.setAdapter(homeBottomWarnListAdapter);

        // Re-registered on every refresh; the new listener simply replaces the previous one.
        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeDialog();
            }
        });
    }


    /**
     * The dialog is stored in a field so its own click listener can dismiss it after picking.
     */
    private void showTypeDialog() {
        dialog = new HomeTypeDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on any other view keeps the current type but still re-requests and
                // closes the dialog.
                if (v.getId() == R.id.tv_warn) {
                    type = "2";
                    tvType.setText("报警");
                } else if (v.getId() == R.id.tv_yujing) {
                    type = "1";
                    tvType.setText("预警");
                }
                // Re-fetching with the new type replaces the ring and legend once the response
                // arrives.
                getSecondPageRate();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Expects the two entries getThirdPageData accepts; an entry named "报警" fills the warning half
     * and any other name fills the early-warning half.
     */
    private void handlePage3() {
        // The ring thickness is 8 dp converted to pixels for the current screen density.
        int width = DensityUtils.dp2px(activity, 8);
        for (HomeSecondPageBean.HomeSecondPageInfo info : homeSecondPageInfoList) {
            if (info.getName().equals("报警")) {
                tvTodayWarnSum.setText(info.getTodayNum() + "");
                tvYesterdayWarnSum.setText(info.getYesterdayNum() + "");
                tvWarnTongbi.setText("" + info.getSynchronous());
                // Equal counts also show the down arrow; only a strictly larger today count shows
                // the up arrow.
                if (info.getTodayNum() <= info.getYesterdayNum()) {
                    imageWarnTongbi.setBackgroundResource(R.mipmap.icon_tongbi_down);
                } else {
                    imageWarnTongbi.setBackgroundResource(R.mipmap.icon_tongbi_up);
                }
                //今日报警比例
                if (info.getTodayNum() != 0) {
                    List<String[]> todayWarn = new ArrayList<>();
                    float value1 = (float) info.getTodayNum() / (info.getTodayNum() + info.getYesterdayNum());
                    // Logs the computed fraction under the tag "value10" for debugging.
                    LogUtils.e("value10", value1 + "---");
                    todayWarn.add(new String[]{"" + value1, "#ff4e32"});
                    easyRingViewTodayWarn.setRingWidth(width);
                    easyRingViewTodayWarn.setAngleAndColorList(true, todayWarn);
                }
                //昨日报警比例
                if (info.getYesterdayNum() != 0) {
                    List<String[]> yesWarn = new ArrayList<>();
                    float value1 = (float) info.getYesterdayNum() / (info.getTodayNum() + info.getYesterdayNum());
                    yesWarn.add(new String[]{"" + value1, "#00C1D4"});
                    easyRingViewYesterdayWarn.setRingWidth(width);
                    easyRingViewYesterdayWarn.setAngleAndColorList(true, yesWarn);
                }

            } else {
                tvTodayYujingSum.setText(info.getTodayNum() + "");
                tvYesterdayYujingSum.setText(info.getYesterdayNum() + "");
                tvYujingTongbi.setText("" + info.getSynchronous());
                // Same arrow rule as for warnings: a tie counts as down.
                if (info.getTodayNum() <= info.getYesterdayNum()) {
                    imageYujingTongbi.setBackgroundResource(R.mipmap.icon_tongbi_down);
                } else {
                    imageYujingTongbi.setBackgroundResource(R.mipmap.icon_tongbi_up);
                }

                //今日预警比例
                if (info.getTodayNum() != 0) {
                    List<String[]> todayWarn = new ArrayList<>();
                    float value1 = (float) info.getTodayNum() / (info.getTodayNum() + info.getYesterdayNum());
                    todayWarn.add(new String[]{"" + value1, "#ff4e32"});
                    easyRingViewTodayYujing.setRingWidth(width);
                    easyRingViewTodayYujing.setAngleAndColorList(true, todayWarn);
                }
                //昨日预警比例
                if (info.getYesterdayNum() != 0) {
                    List<String[]> yesWarn = new ArrayList<>();
                    float value1 = (float) info.getYesterdayNum() / (info.getTodayNum() + info.getYesterdayNum());
                    yesWarn.add(new String[]{"" + value1, "#00C1D4"});
                    easyRingViewYesterdayYujing.setRingWidth(width);
                    easyRingViewYesterdayYujing.setAngleAndColorList(true, yesWarn);
                }

            }

        }
    }

    /**
     * Builds two daily series, warnings and early warnings, against date labels and draws them on
     * one line chart.
     */
    private void handlePage4() {
        List<String> xValueList = new ArrayList<>();
        List<Float> yValueListWarn = new ArrayList<>();
        List<Float> yValueListYujing = new ArrayList<>();

        for (HomeFourPageBean.HomeFourPageInfo info : homeFourPageInfoList) {
            // DateUtils.getMD_Substring turns each entry's date into the label used on the x axis.
            xValueList.add(DateUtils.getMD_Substring(info.getDate()));
            yValueListWarn.add(Float.valueOf(info.getBjNum()));
            yValueListYujing.add(Float.valueOf(info.getYjNum()));
        }

        List<List<Float>> yAxisValues = new ArrayList<>();
        yAxisValues.add(yValueListWarn);
        yAxisValues.add(yValueListYujing);

        // Collections.max throws on an empty list; getFourPageData only calls this method with a
        // non-empty result, so both series have at least one point.
        Float yMaxValue1 = Collections.max(yValueListWarn);
        Float yMaxValue2 = Collections.max(yValueListYujing);
        Float MaxY;
        // The larger of the two maxima becomes the y-axis cap, e.g. 12 warnings versus 7 early
        // warnings gives 12; on a tie the second value is used, which is the same number.
        if (yMaxValue1 > yMaxValue2) {
            MaxY = yMaxValue1;
        } else {
            MaxY = yMaxValue2;
        }
        List<String> titles = new ArrayList<>();

        titles.add("报警");
        titles.add("预警");

        // Overwrites a static color array shared by every user of MPChartHelper; the order lines
        // up with titles: red for 报警, green for 预警.
        MPChartHelper.LINE_COLORS2 = new int[]{Color.rgb(255, 78, 50), Color.rgb(81, 153, 79)};

        MPChartHelper.setLinesChart2(lineChart, xValueList, yAxisValues, titles, false, null, null, MaxY, true);
    }

    /**
     * "2" selects warnings ("报警") and "1" selects early warnings ("预警"). The type dialog switches
     * it and re-requests the ratio page.
     */
    private String type = "2";

    /**
     * Fetches the ratio list for the current type and this project on an IO thread and handles the
     * result on the main thread.
     */
    private void getSecondPageRate() {
        Http.getHttpService().getHomeFirstPageRate(type, 2,project.getAiproject().getProjectid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeFirstPageRateBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only this request shows a failure toast; the other two requests fail
                        // silently.
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(HomeFirstPageRateBean homeFirstPageRateBean) {
                        // Both the success flag and the code equal to Constant.SUCCESSCODE are
                        // required; a null or empty result leaves the previous ring and legend
                        // untouched.
                        if (homeFirstPageRateBean.isSuccess() && homeFirstPageRateBean.getCode() == Constant.SUCCESSCODE) {
                            if (homeFirstPageRateBean.getResult() != null && homeFirstPageRateBean.getResult().size() > 0) {
                                // The list is cleared and refilled in place rather than replaced,
                                // since handlePage2 reads this same field.
                                homeFirstPageRateInfoList.clear();
                                homeFirstPageRateInfoList.addAll(homeFirstPageRateBean.getResult());
                                handlePage2();
                            }
                        }
                    }
                });
    }


    /**
     * Fetches the today/yesterday counts for this project on an IO thread and handles them on the
     * main thread.
     */
    private void getThirdPageData() {
        Http.getHttpService().getHomeSecondPage(3,project.getAiproject().getProjectid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                            if (homeSecondPageBean.getResult() != null) {
                                // Only a result of exactly two entries is accepted, one for each
                                // half of page three; any other size leaves the page unchanged.
                                if (homeSecondPageBean.getResult().size() == 2) {
                                    homeSecondPageInfoList.clear();
                                    homeSecondPageInfoList.addAll(homeSecondPageBean.getResult());
                                    handlePage3();
                                }
                            }
                        }
                    }
                });
    }



    /**
     * Fetches the daily counts behind the line chart on an IO thread and handles them on the main
     * thread.
     */
    private void getFourPageData()
    {
        Http.getHttpService().getHomeFourPage(project.getAiproject().getProjectid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeFourPageBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HomeFourPageBean homeFourPageBean) {
                        if (homeFourPageBean.isSuccess() && homeFourPageBean.getCode() == Constant.SUCCESSCODE) {
                            // A non-empty result is required before drawing, which keeps
                            // Collections.max in handlePage4 from seeing an empty list.
                            if (homeFourPageBean.getResult() != null && homeFourPageBean.getResult().size() > 0) {
                                homeFourPageInfoList.clear();
                                homeFourPageInfoList.addAll(homeFourPageBean.getResult());
                                handlePage4();
                            }
                        }
                    }
                });
    }


    /**
     * The three result lists are shared between the observers that refill them and the handlePage
     * methods that render them; all of this runs on the main thread.
     */
    private List<HomeSecondPageBean.HomeSecondPageInfo> homeSecondPageInfoList = new ArrayList<>();
    private List<HomeFourPageBean.HomeFourPageInfo> homeFourPageInfoList = new ArrayList<>();
    private List<View> bottomViewList = new ArrayList<>();
    List<HomeFirstPageRateBean.HomeFirstPageRateInfo> homeFirstPageRateInfoList = new ArrayList<>();
    /**
     * Nine segment colors, indexed by position in handlePage2; entries beyond the ninth fall back
     * to grey there.
     */
    private String[] firstPageColors = new String[]{
            "#c93246",
            "#5e5196",
            "#66b05b",
            "#eeb448",
            "#dc9597",
            "#b73b92",
            "#f5d85b",
            "#d46056",
            "#4494cf"};

    @Override
    public void onClick(View v) {
        // Only the four page-one tiles are handled; clicks from any other view registered with
        // this listener do nothing.
        if (v.getId() == R.id.rl_month_warn || v.getId() == R.id.rl_handle_num ||
                v.getId() == R.id.rl_unhandle_num || v.getId() == R.id.rl_today_warn) {
            Intent it = new Intent(activity, WarnListActivity.class);
            it.putExtra("projectId",project.getAiproject().getProjectid());
            // The month tile passes no filter, so the list opens with only the project id.
            if (v.getId() == R.id.rl_month_warn) {
                // 本月报警：不加筛选条件
            } else if (v.getId() == R.id.rl_handle_num) {
                // Handled and unhandled tiles send type 1 and 2 respectively.
                it.putExtra("type",1);
            } else if (v.getId() == R.id.rl_unhandle_num) {
                it.putExtra("type",2);
            } else if (v.getId() == R.id.rl_today_warn) {
                // Start and end are both today's date, limiting the list to a single day.
                it.putExtra("start",DateUtils.getCurrentYMD());
                it.putExtra("end",DateUtils.getCurrentYMD());
            }
            startActivity(it);
        }
    }


    /**
     * Runs only through the generated dispatcher once the camera permission is granted.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void callScan() {
        Intent intent = new Intent(activity, CaptureActivity.class);
        /*ZxingConfig是配置类
         *可以设置是否显示底部布局，闪光灯，相册，
         * 是否播放提示音  震动
         * */
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(true);//底部布局（包括闪光灯和相册）
        config.setPlayBeep(true);//是否播放提示音
        config.setShake(true);//是否震动
        config.setShowAlbum(false);//是否显示相册
        config.setShowFlashLight(true);//是否显示闪光灯
        intent.putExtra("zxingConfig", config);
        // Request code 11 must match the check in onActivityResult, which picks up the scan
        // result.
        startActivityForResult(intent, 11);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the generated dispatcher call callScan after the user grants
        // the camera permission.
        ProjectDetailActivityPermissionsDispatcher.
                onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans, other request codes and a null intent are ignored.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                // The scanner returns the decoded text under "codedContent"; it is passed on as
                // the device number together with the current project.
                String content = data.getStringExtra("codedContent");
                LogUtils.e("scanContent", content);
                Intent it = new Intent(activity, AddEditDeviceActivity.class);
                it.putExtra("devNum",content);
                it.putExtra("project",project);
                startActivity(it);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own saved state inside the activity's bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each activity lifecycle step is forwarded to MapView, which needs these calls to start,
        // pause and release the map.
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
        // Forwarded after super.onDestroy so the map releases its resources when the screen
        // closes.
        mapView.onDestroy();
    }
}
