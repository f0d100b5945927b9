/*
 * Builds the home dashboard: a title bar, five headline counts, a device-type grid, a
 * latest-warning banner with a handled/unhandled pie chart, and a three-page pager of warning
 * statistics with indicator dots. initViews wires the tiles, inflates the pager pages, registers
 * with EventBus and fires six independent RxJava requests. Each request runs on the IO scheduler,
 * and its onNext on the main thread copies the result into a field list before calling a
 * handlePage method that redraws one pager page. Pull-to-refresh repeats all six requests, and the
 * "refreshWarn" and "refreshHome" events repeat a subset. The type field decides whether page one
 * shows alarm or early-warning data, and MPChartHelper.LINE_COLORS2 is a static that the pie chart
 * and the line chart each overwrite just before drawing.
 */
package com.taldedor.company.nofire.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.device.DeviceListActivity;
import com.taldedor.company.nofire.activity.device.WarnListActivity;
import com.taldedor.company.nofire.adapter.DeviceTypeAdapter;
import com.taldedor.company.nofire.adapter.HomeBottomWarnListAdapter;
import com.taldedor.company.nofire.adapter.ViewPagerAdapter;
import com.taldedor.company.nofire.base.BaseFragment;
import com.taldedor.company.nofire.dialogPopup.HomeTypeDialog;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.mpChart.MPChartHelper;
import com.taldedor.company.nofire.resultbean.DeviceTypeBean;
import com.taldedor.company.nofire.resultbean.HomeFirstPageRateBean;
import com.taldedor.company.nofire.resultbean.HomeFiveSumBean;
import com.taldedor.company.nofire.resultbean.HomeFourPageBean;
import com.taldedor.company.nofire.resultbean.HomeSecondPageBean;
import com.taldedor.company.nofire.resultbean.LastWarnBean;
import com.taldedor.company.nofire.utils.DateUtils;
import com.taldedor.company.nofire.utils.DensityUtils;
import com.taldedor.company.nofire.utils.HomeBottomGetDrawableId;
import com.taldedor.company.nofire.utils.LogUtils;
import com.taldedor.company.nofire.utils.StringUtils;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.taldedor.company.nofire.view.EasyRingView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for the five headline tiles, whose ids are dispatched in onClick.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_all_project)
    RelativeLayout rlAllProject;
    @BindView(R.id.rl_all_device)
    RelativeLayout rlAllDevice;
    @BindView(R.id.rl_online_device)
    RelativeLayout rlOnlineDevice;
    @BindView(R.id.rl_month_warn)
    RelativeLayout rlMonthWarn;
    @BindView(R.id.rl_day_warn)
    RelativeLayout rlDayWarn;
    @BindView(R.id.tv_all_project_num)
    TextView tvAllProjectNum;
    @BindView(R.id.tv_all_device_num)
    TextView tvAllDeviceNum;
    @BindView(R.id.tv_online_device_num)
    TextView tvOnlineDeviceNum;
    @BindView(R.id.tv_month_warn_num)
    TextView tvMonthWarnNum;
    @BindView(R.id.tv_day_warn_num)
    TextView tvDayWarnNum;
    @BindView(R.id.ll_dots)
    LinearLayout layoutDots;
    @BindView(R.id.gridview_device_type)
    GridView gridDeviceType;
    @BindView(R.id.rl_last_warn)
    RelativeLayout rlLastWarn;
    @BindView(R.id.tv_last_warn)
    TextView tvLastWarn;
    @BindView(R.id.viewpager_home_bottom)
    ViewPager viewPagerBottom;
    @BindView(R.id.mPieChart1)
    PieChart mPieChart1;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * These views live in the inflated pager pages, not in the fragment layout, so ButterKnife
     * cannot bind them; initViewPagerLayout looks them up, and they stay null until it has run.
     */
    EasyRingView easyRingView;
    TextView tvType;
    GridView gridViewWarnList;

    /**
     * Views of the second pager page: today and yesterday rings, counts, year-on-year rate text
     * and trend arrow, once for alarms and once for early warnings.
     */
    EasyRingView easyRingViewTodayWarn;
    EasyRingView easyRingViewYesterdayWarn;
    EasyRingView easyRingViewTodayYujing;
    EasyRingView easyRingViewYesterdayYujing;
    TextView tvTodayWarnSum;
    TextView tvYesterdayWarnSum;
    TextView tvWarnTongbi;
    ImageView imageWarnTongbi;
    TextView tvTodayYujingSum;
    TextView tvYesterdayYujingSum;
    TextView tvYujingTongbi;
    ImageView imageYujingTongbi;

    /**
     * Line chart on the third pager page, drawn by handlePage4.
     */
    LineChart lineChart;

    /**
     * Set in initViews and used as the context for inflation, adapters, dialogs and intents.
     */
    private Activity activity;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Cleared and refilled in place by getFirstPageRate; handlePage1 also writes a drawable id
     * into each entry before giving the list to the grid adapter.
     */
    List<HomeFirstPageRateBean.HomeFirstPageRateInfo> homeFirstPageRateInfoList = new ArrayList<>();
    /**
     * Sent as the first argument of getHomeFirstPageRate, so switching it in the type dialog
     * changes what page one fetches on the next request.
     */
    private String type = "2";      //1为预警   2为报警
    /**
     * Nine colours matched by index to the first nine rings of page one; handlePage1 paints ring
     * 10 and later grey.
     */
    private String[] firstPageColors = new String[]{"#c93246", "#5e5196", "#66b05b", "#eeb448",
            "#dc9597", "#b73b92", "#f5d85b", "#d46056", "#4494cf"};
    /**
     * Filled only when the server returns exactly two entries, one per warning kind; read by
     * handlePage2.
     */
    private List<HomeSecondPageBean.HomeSecondPageInfo> homeSecondPageInfoList = new ArrayList<>();
    /**
     * Daily alarm and early-warning counts for the line chart; filled only from a non-empty
     * result, which handlePage4 relies on.
     */
    private List<HomeFourPageBean.HomeFourPageInfo> homeFourPageInfoList = new ArrayList<>();

    //底部viewpager
    private List<View> topViewList = new ArrayList<>();
    /**
     * Must equal the number of views added to topViewList, because setDotLayout creates this many
     * dots and onPageSelected indexes them by page position.
     */
    private int topPageCount = 3;
    /**
     * Position of the dot currently selected, so onPageSelected can clear it before selecting the
     * new one.
     */
    private int curIndex = 0;

    @Override
    public int loadWindowLayout() {
        return R.layout.fragment_home;
    }

    /**
     * The adapter keeps a reference to deviceTypeInfoList, so the list is changed in place and the
     * adapter notified rather than replaced.
     */
    private DeviceTypeAdapter deviceTypeAdapter;
    private List<DeviceTypeBean.DeviceTypeInfo> deviceTypeInfoList = new ArrayList<>();
    /**
     * A LinkedHashMap keeps insertion order, so the processed slice comes first and lines up with
     * the first colour in color1.
     */
    private Map<String, Float> pieValues1 = new LinkedHashMap<>();
    private ArrayList<Integer> color1 = new ArrayList<>();

    /**
     * Kept in a field so the dialog's own click listener can dismiss it.
     */
    HomeTypeDialog dialog;

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The pager views must exist before any request is sent, because every response handler
        // writes into them.
        activity = getActivity();
        tvTitle.setText("AI消防管家");
        layoutTitle.setBackgroundResource(R.drawable.bg_title_home);
        rlAllProject.setOnClickListener(this);
        rlAllDevice.setOnClickListener(this);
        rlOnlineDevice.setOnClickListener(this);
        rlMonthWarn.setOnClickListener(this);
        rlDayWarn.setOnClickListener(this);
        initViewPagerLayout();
        deviceTypeAdapter = new DeviceTypeAdapter(activity, deviceTypeInfoList);
        gridDeviceType.setAdapter(deviceTypeAdapter);
        // Paired with the unregister in onDestroy, so events reach this fragment only while it
        // exists.
        EventBus.getDefault().register(this);

        //请求网络
        getLastWarn();
        getFiveSum();
        getDeviceTypeList();
        getFirstPageRate();
        getSecondPageData();
        getFourPageData();

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.clolor_00C1D4));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only getFiveSum clears the refresh spinner, so it stops when that one response
                // or error arrives, whatever the other five requests are doing.
                getLastWarn();
                getFiveSum();
                getDeviceTypeList();
                getFirstPageRate();
                getSecondPageData();
                getFourPageData();
            }
        });
    }

    /**
     * The three pages are inflated here and their child views saved in fields; the third page uses
     * the view_home_top_4 layout.
     */
    private void initViewPagerLayout() {
        LinearLayout topLayout1 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_home_top_1, null);
        easyRingView = topLayout1.findViewById(R.id.easy_navigation);
        tvType = topLayout1.findViewById(R.id.tv_type);
        gridViewWarnList = topLayout1.findViewById(R.id.gridview_warn_list);

        LinearLayout topLayout2 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_home_top_2, null);
        easyRingViewTodayWarn = topLayout2.findViewById(R.id.easy_navigation_today_warn);
        easyRingViewYesterdayWarn = topLayout2.findViewById(R.id.easy_navigation_yesterday_warn);
        tvTodayWarnSum = topLayout2.findViewById(R.id.tv_today_warn_sum);
        tvYesterdayWarnSum = topLayout2.findViewById(R.id.tv_yesterday_warn_sum);
        tvWarnTongbi = topLayout2.findViewById(R.id.tv_warn_rate);
        imageWarnTongbi = topLayout2.findViewById(R.id.image_warn_tongbi);
        easyRingViewTodayYujing = topLayout2.findViewById(R.id.easy_navigation_today_yujing);
        easyRingViewYesterdayYujing = topLayout2.findViewById(R.id.easy_navigation_yesterday_yujing);
        tvTodayYujingSum = topLayout2.findViewById(R.id.tv_today_yujing_sum);
        tvYesterdayYujingSum = topLayout2.findViewById(R.id.tv_yesterday_yujing_sum);
        tvYujingTongbi = topLayout2.findViewById(R.id.tv_yujing_rate);
        imageYujingTongbi = topLayout2.findViewById(R.id.image_yujing_tongbi);

        LinearLayout topLayout3 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_home_top_4, null);
        lineChart = topLayout3.findViewById(R.id.lineChart);

        topViewList.add(topLayout1);
        topViewList.add(topLayout2);
        topViewList.add(topLayout3);

        viewPagerAdapter = new ViewPagerAdapter(topViewList);
        // With three pages and an offscreen limit of 3, every page stays attached, so the views
        // saved above stay valid while the user swipes.
        viewPagerBottom.setPageMargin(20);
        viewPagerBottom.setOffscreenPageLimit(3);
        viewPagerBottom.setAdapter(viewPagerAdapter);
        setDotLayout();
    }

    /**
     * Adds topPageCount dots and a page listener each time it runs, so it is meant to run once,
     * from initViewPagerLayout.
     */
    public void setDotLayout() {
        for (int i = 0; i < topPageCount; i++) {
            layoutDots.addView(LayoutInflater.from(activity).inflate(R.layout.dotview, null));
        }
        // The pager starts on page 0, so the first dot starts selected to match curIndex.
        layoutDots.getChildAt(0).setSelected(true);
        viewPagerBottom.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                layoutDots.getChildAt(curIndex).setSelected(false);
                layoutDots.getChildAt(position).setSelected(true);
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Turns each entry's percentage into a ring segment plus colour, then rebuilds the legend grid
     * below the ring.
     */
    private void handlePage1() {
        List<String[]> rings = new ArrayList<>();
        for (int i = 0; i < homeFirstPageRateInfoList.size(); i++) {
            float percentage = homeFirstPageRateInfoList.get(i).getPercentage();
            // Values above 1 are taken as percents and scaled to fractions, e.g. 35 becomes 0.35,
            // while 0.35 stays as it is; a value of exactly 1 is kept as a whole ring.
            if (percentage > 1) {
                percentage = percentage / 100;
            }
            if (i < 9) {      //前9项使用彩色，其余为灰色
                rings.add(new String[]{percentage + "", firstPageColors[i]});
            } else {
                rings.add(new String[]{percentage + "", "#F3F3F3"});
            }
            // The drawable id is chosen by list position, so an entry's icon follows where it sits
            // in the result.
            homeFirstPageRateInfoList.get(i).setResourceId(HomeBottomGetDrawableId.getId(i));
        }
        easyRingView.setAngleAndColorList(true, rings);
        // Nine or more entries are laid out in two columns, eight or fewer in one.
        if (homeFirstPageRateInfoList.size() > 8) {
            gridViewWarnList.setNumColumns(2);
        } else {
            gridViewWarnList.setNumColumns(1);
        }
        // A new adapter is built on every call, so the grid always shows the list as it is after
        // this method's changes.
        HomeBottomWarnListAdapter homeBottomWarnListAdapter = new HomeBottomWarnListAdapter(activity, homeFirstPageRateInfoList);
        gridViewWarnList.setAdapter(homeBottomWarnListAdapter);
        // Re-set on every call; the label stays inert until the first page-one response arrives.
        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeDialog();
            }
        });
    }

    /**
     * The tv_warn row selects "2" and the label for alarms, the tv_yujing row selects "1" and the
     * label for early warnings; any other click keeps the type but still refetches and closes the
     * dialog.
     */
    private void showTypeDialog() {
        dialog = new HomeTypeDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_warn) {
                    type = "2";
                    tvType.setText("报警");
                } else if (v.getId() == R.id.tv_yujing) {
                    type = "1";
                    tvType.setText("预警");
                }
                // The label changes at once, but page one is only redrawn if the new request
                // returns a non-empty success; otherwise the old rings remain.
                getFirstPageRate();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fills page two from the two entries: the entry named 报警 feeds the alarm column and the other
     * entry feeds the early-warning column.
     */
    private void handlePage2() {
        // Ring thickness of 8 dp, converted to pixels for this screen's density.
        int ringWidthPx = DensityUtils.dp2px(activity, 8);
        for (HomeSecondPageBean.HomeSecondPageInfo info : homeSecondPageInfoList) {
            if (info.getName().equals("报警")) {
                tvTodayWarnSum.setText(info.getTodayNum() + "");
                tvYesterdayWarnSum.setText(info.getYesterdayNum() + "");
                tvWarnTongbi.setText(info.getSynchronous() + "%");
                // A tie also shows the down arrow, e.g. 4 today and 4 yesterday.
                if (info.getTodayNum() <= info.getYesterdayNum()) {
                    imageWarnTongbi.setBackgroundResource(R.mipmap.icon_tongbi_down);
                } else {
                    imageWarnTongbi.setBackgroundResource(R.mipmap.icon_tongbi_up);
                }
                // Each ring shows its day's share of the two-day total, for example today 3 and
                // yesterday 1 give 0.75 and 0.25. Because today is non-zero here, the divisor can
                // never be zero. A zero count empties its ring.
                if (info.getTodayNum() != 0) {
                    List<String[]> ring = new ArrayList<>();
                    float value = (float) info.getTodayNum() / (info.getTodayNum() + info.getYesterdayNum());
                    LogUtils.e("value10", value + "---");
                    ring.add(new String[]{value + "", "#ff4e32"});
                    easyRingViewTodayWarn.setRingWidth(ringWidthPx);
                    easyRingViewTodayWarn.setAngleAndColorList(true, ring);
                } else {
                    easyRingViewTodayWarn.setAngleAndColorList(true, new ArrayList<String[]>());
                }
                // Yesterday's share uses the same divisor, which is non-zero here because
                // yesterday is non-zero, e.g. today 0 and yesterday 5 give an empty today ring and
                // a full yesterday ring of 1.0.
                if (info.getYesterdayNum() != 0) {
                    List<String[]> ring = new ArrayList<>();
                    float value = (float) info.getYesterdayNum() / (info.getTodayNum() + info.getYesterdayNum());
                    ring.add(new String[]{value + "", "#00C1D4"});
                    easyRingViewYesterdayWarn.setRingWidth(ringWidthPx);
                    easyRingViewYesterdayWarn.setAngleAndColorList(true, ring);
                } else {
                    easyRingViewYesterdayWarn.setAngleAndColorList(true, new ArrayList<String[]>());
                }
            } else {
                // Same layout as the alarm branch, applied to the early-warning views.
                tvTodayYujingSum.setText(info.getTodayNum() + "");
                tvYesterdayYujingSum.setText(info.getYesterdayNum() + "");
                tvYujingTongbi.setText(info.getSynchronous() + "%");
                // As for alarms, equal counts show the down arrow.
                if (info.getTodayNum() <= info.getYesterdayNum()) {
                    imageYujingTongbi.setBackgroundResource(R.mipmap.icon_tongbi_down);
                } else {
                    imageYujingTongbi.setBackgroundResource(R.mipmap.icon_tongbi_up);
                }
                // Today's early-warning share of the two-day total; the divisor is non-zero
                // because today is non-zero.
                if (info.getTodayNum() != 0) {
                    List<String[]> ring = new ArrayList<>();
                    float value = (float) info.getTodayNum() / (info.getTodayNum() + info.getYesterdayNum());
                    ring.add(new String[]{value + "", "#ff4e32"});
                    easyRingViewTodayYujing.setRingWidth(ringWidthPx);
                    easyRingViewTodayYujing.setAngleAndColorList(true, ring);
                } else {
                    easyRingViewTodayYujing.setAngleAndColorList(true, new ArrayList<String[]>());
                }
                // Yesterday's early-warning share; the same two-day total is used, so the two
                // rings add up to 1 when both are non-zero.
                if (info.getYesterdayNum() != 0) {
                    List<String[]> ring = new ArrayList<>();
                    float value = (float) info.getYesterdayNum() / (info.getTodayNum() + info.getYesterdayNum());
                    ring.add(new String[]{value + "", "#00C1D4"});
                    easyRingViewYesterdayYujing.setRingWidth(ringWidthPx);
                    easyRingViewYesterdayYujing.setAngleAndColorList(true, ring);
                } else {
                    easyRingViewYesterdayYujing.setAngleAndColorList(true, new ArrayList<String[]>());
                }
            }
        }
    }

    /**
     * Builds two series over the same dates, alarms from getBjNum and early warnings from
     * getYjNum, with date labels from DateUtils.getMD_Substring.
     */
    private void handlePage4() {
        List<String> xAxisValue = new ArrayList<>();
        List<Float> yAxisValue1 = new ArrayList<>();
        List<Float> yAxisValue2 = new ArrayList<>();
        List<List<Float>> yAxisValueList = new ArrayList<>();
        for (HomeFourPageBean.HomeFourPageInfo info : homeFourPageInfoList) {
            xAxisValue.add(DateUtils.getMD_Substring(info.getDate()));
            yAxisValue1.add((float) info.getBjNum());
            yAxisValue2.add((float) info.getYjNum());
        }
        yAxisValueList.add(yAxisValue1);
        yAxisValueList.add(yAxisValue2);
        // Collections.max needs non-empty lists, which getFourPageData guarantees by calling this
        // only with a non-empty result.
        Float max1 = Collections.max(yAxisValue1);
        Float max2 = Collections.max(yAxisValue2);
        // The larger of the two series peaks, e.g. 5 and 8 give 8, is passed to the chart helper.
        Float max = max1.floatValue() > max2.floatValue() ? max1 : max2;
        List<String> lineName = new ArrayList<>();
        lineName.add("报警");
        lineName.add("预警");

        // The static colour array is overwritten just before drawing, and its order (red, then
        // green) matches lineName (alarm, then early warning).
        MPChartHelper.LINE_COLORS2 = new int[]{Color.rgb(255, 78, 50), Color.rgb(81, 153, 79)};
        MPChartHelper.setLinesChart2(lineChart, xAxisValue, yAxisValueList, lineName, false,
                null, null, max, true);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Posts "second" for other EventBus subscribers; this fragment's own onEvent ignores
            // that string.
            case R.id.rl_all_project:
                EventBus.getDefault().post("second");
                break;
            case R.id.rl_all_device:
                activity.startActivity(new Intent(activity, DeviceListActivity.class));
                break;
            case R.id.rl_online_device:
                // Opens the device list with deviceStatus "0" instead of the unfiltered list.
                activity.startActivity(new Intent(activity, DeviceListActivity.class).putExtra("deviceStatus", "0"));
                break;
            case R.id.rl_month_warn:
                intent = new Intent(activity, WarnListActivity.class);
                // The month tile opens the warning list from the first day of this month to today.
                String start = DateUtils.getFirdtDayOfthisMouth();
                String end = DateUtils.getCurrentYMD();
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);
                break;
            case R.id.rl_day_warn:
                intent = new Intent(activity, WarnListActivity.class);
                // The day tile uses today as both start and end.
                String time = DateUtils.getCurrentYMD();
                intent.putExtra("start", time);
                intent.putExtra("end", time);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取最新报警及处理情况
     */
    private void getLastWarn() {
        // Errors are ignored; a response that fails the code and success checks hides the banner,
        // while a successful one redraws the pie chart and shows or hides the banner.
        Http.getHttpService().getHomeLastWarn(UserHelper.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LastWarnBean>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(LastWarnBean lastWarnBean) {
                        if (lastWarnBean.code == Constant.SUCCESSCODE && lastWarnBean.isSuccess()) {
                            setPieChartData(lastWarnBean);

                            // The banner is shown only when the latest-warning text is non-empty;
                            // otherwise it is hidden.
                            if (!TextUtils.isEmpty(lastWarnBean.getResult().getLastPolice())) {
                                rlLastWarn.setVisibility(View.VISIBLE);
                                tvLastWarn.setText("" + lastWarnBean.getResult().getLastPolice());
                                tvLastWarn.setSelected(true);
                                tvLastWarn.requestFocus();
                            } else {
                                rlLastWarn.setVisibility(View.GONE);
                            }
                        } else {
                            rlLastWarn.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 获取5个统计数字
     */
    private void getFiveSum() {
        // Fills the five headline counts; every callback clears the refresh spinner, so it stops
        // even when the request fails.
        Http.getHttpService().getHomeFiveSum(UserHelper.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeFiveSumBean>() {
                    @Override
                    public void onCompleted() {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(HomeFiveSumBean bean) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (bean.code == Constant.SUCCESSCODE && bean.isSuccess()) {
                            tvAllProjectNum.setText(StringUtils.nullToLine(bean.getResult().getProjetNum()));
                            tvAllDeviceNum.setText(StringUtils.nullToLine(bean.getResult().getDeviceNum()));
                            tvOnlineDeviceNum.setText(StringUtils.nullToLine(bean.getResult().getOnlineDeviceNum()));
                            tvMonthWarnNum.setText(StringUtils.nullToLine(bean.getResult().getMonthPoliceNum()));
                            tvDayWarnNum.setText(StringUtils.nullToLine(bean.getResult().getDayPoliceNum()));
                        } else {
                            // A failed response shows the server's message as a toast, and the
                            // counts keep their previous values.
                            ToastUtils.showToast(activity, bean.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * 设备类型列表
     */
    private void getDeviceTypeList() {
        // A progress indicator is shown for this request and hidden in every callback, so an error
        // cannot leave it on screen.
        showProgress();
        Http.getHttpService().getHomeDeviceTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceTypeBean>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }

                    @Override
                    public void onNext(DeviceTypeBean bean) {
                        hideProgress();
                        if (bean.code == Constant.SUCCESSCODE && bean.isSuccess()) {
                            // A null or empty result leaves the previously shown types in place.
                            if (bean.getResult() != null && bean.getResult().size() > 0) {
                                deviceTypeInfoList.clear();
                                deviceTypeInfoList.addAll(bean.getResult());
                                // Up to six types use three columns, more use four, e.g. eight
                                // types give two rows of four.
                                if (deviceTypeInfoList.size() <= 6) {
                                    gridDeviceType.setNumColumns(3);
                                } else {
                                    gridDeviceType.setNumColumns(4);
                                }
                                deviceTypeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * 报警/预警类型占比
     */
    private void getFirstPageRate() {
        // Fetches the share of each category for the current type; a failed or empty result leaves
        // page one unchanged.
        Http.getHttpService().getHomeFirstPageRate(type, 2, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeFirstPageRateBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(HomeFirstPageRateBean homeFirstPageRateBean) {
                        if (homeFirstPageRateBean.isSuccess() && homeFirstPageRateBean.getCode() == Constant.SUCCESSCODE) {
                            if (homeFirstPageRateBean.getResult() != null && homeFirstPageRateBean.getResult().size() > 0) {
                                homeFirstPageRateInfoList.clear();
                                homeFirstPageRateInfoList.addAll(homeFirstPageRateBean.getResult());
                                handlePage1();
                            }
                        }
                    }
                });
    }

    /**
     * 获取火灾预警和警情数据
     */
    private void getSecondPageData() {
        // Fetches today and yesterday counts for page two; any result size other than exactly two
        // is ignored.
        Http.getHttpService().getHomeSecondPage(3, "")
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
                            if (homeSecondPageBean.getResult() != null && homeSecondPageBean.getResult().size() == 2) {
                                homeSecondPageInfoList.clear();
                                homeSecondPageInfoList.addAll(homeSecondPageBean.getResult());
                                handlePage2();
                            }
                        }
                    }
                });
    }

    /**
     * 第四页数据
     */
    private void getFourPageData() {
        // Fetches the daily series for the third page's line chart; an empty result leaves the
        // chart unchanged.
        Http.getHttpService().getHomeFourPage("")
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
     * Treats the result's percentage as the processed share on a 0-100 scale, so the untreated
     * slice is its remainder, e.g. 70 gives slices of 70 and 30.
     */
    private void setPieChartData(LastWarnBean lastWarnBean) {
        Float processedNum = lastWarnBean.getResult().getPercentage();
        pieValues1.clear();
        color1.clear();
        // Slice labels carry their counts, e.g. 已处理-12, so the legend shows both the count and the
        // share.
        pieValues1.put("已处理-" + lastWarnBean.getResult().getProcessedNum(), processedNum);
        color1.add(Color.rgb(81, 153, 79));
        pieValues1.put("未处理-" + lastWarnBean.getResult().getUntreatedNum(), 100 - processedNum);
        color1.add(Color.rgb(231, 151, 65));
        int[] colors = new int[color1.size()];
        for (int i = 0; i < color1.size(); i++) {
            colors[i] = color1.get(i);
        }
        // The pie colours go into the same static array the line chart uses, so each drawing call
        // sets it right before drawing.
        MPChartHelper.LINE_COLORS2 = colors;
        if (pieValues1 != null && pieValues1.size() > 0) {
            // The chart centre shows the total alarm count above the 总报警数 caption.
            MPChartHelper.setPieChart2(mPieChart1, pieValues1, lastWarnBean.getResult().getPoliceNum() + "\n总报警数", true);
        }
    }

    /**
     * Delivered on the main thread, so the handlers can touch views; "refreshWarn" reloads only
     * the banner and pie, "refreshHome" reloads everything except the device-type grid, and any
     * other string does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equals("refreshWarn")) {
            getLastWarn();
        } else if (event.equals("refreshHome")) {
            getLastWarn();
            getFiveSum();
            getFirstPageRate();
            getSecondPageData();
            getFourPageData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initViews, so no later event runs against this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
