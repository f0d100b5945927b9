/*
 * Shows one project's screen of charts and lists, where the current title string decides which
 * sections are visible, which chart is drawn and which list is fetched. onCreate reads the project
 * id, the starting title and the selectable titles from the Intent. initView then sets the date
 * from DateUtils, applies visibility through initViewShowDis and loads data through initDatas.
 * Each choice of title, day/month mode, date, status or type filter rewrites one of the shared
 * fields (title, dateType, selectDate, type, filter) and re-runs the requests that read it.
 * Requests go through Http on the io scheduler and deliver on the main thread: chart results pass
 * through handlerChartData to one show method, and list results refill the backing lists of the
 * two adapters.
 */
package com.taldedor.company.nofire.activity.dianqisafe;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.DianqiAllWarnTypeAdapter;
import com.taldedor.company.nofire.adapter.DianqiWenduListAdapter;
import com.taldedor.company.nofire.adapter.WarnListAdapter;
import com.taldedor.company.nofire.dialogPopup.ListSelectPop;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.listener.XselectListener;
import com.taldedor.company.nofire.mpChart.MPChartHelper;
import com.taldedor.company.nofire.requestbean.DianqiChartRequestBean;
import com.taldedor.company.nofire.requestbean.DianqiWarnRequestBean;
import com.taldedor.company.nofire.resultbean.DianqiChartListBean;
import com.taldedor.company.nofire.resultbean.DianqiWenduListBean;
import com.taldedor.company.nofire.resultbean.KeyValueModle;
import com.taldedor.company.nofire.resultbean.WarnListBean;
import com.taldedor.company.nofire.utils.AppUtils;
import com.taldedor.company.nofire.utils.DateUtils;
import com.taldedor.company.nofire.utils.StatusBarUtils;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.taldedor.company.nofire.view.EasyRingView;
import com.taldedor.company.nofire.view.timeselector.TimeSelector;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.h.widget.GridViewNoScroll;
import com.h.widget.ListViewNoScroll;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All screen state lives in fields, so the popup listeners and the request Observers, which are
 * anonymous inner classes, read and write the same values. Every request builds its parameters
 * from these fields at the moment it is sent, not when the user's choice was made.
 */
public class DianqiWarnActivity extends Activity {

    /**
     * Lets the anonymous listeners and Observers pass this Activity as the Context for popups,
     * adapters, ButterKnife-bound views and ToastUtils without writing DianqiWarnActivity.this.
     */
    private DianqiWarnActivity activity;

    /**
     * ButterKnife.bind in onCreate fills every annotated view field below, so none of them may be
     * used before that call.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_all_warn_title)
    LinearLayout layoutAllWarnTitle;
    @BindView(R.id.tv_type_title)
    TextView tvTypeTitle;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_month_day)
    TextView tvMonthDay;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.layout_guoliu_guozai)
    LinearLayout layoutGuoliuGuozai;
    @BindView(R.id.tv_dianliu)
    TextView tvDianliu;
    @BindView(R.id.view_line_dianliu)
    View viewLineDianliu;
    @BindView(R.id.tv_fuzai)
    TextView tvFuzai;
    @BindView(R.id.view_line_fuzai)
    View viewLineFuzai;
    @BindView(R.id.barchart)
    BarChart barChart;
    @BindView(R.id.barchart_all_warn)
    BarChart barChartAllWarn;
    @BindView(R.id.linechart)
    LineChart lineChart;
    @BindView(R.id.linechart_fuzai)
    LineChart lineChartFuzai;
    @BindView(R.id.layout_warn_list)
    LinearLayout layoutWarnList;
    @BindView(R.id.image_barchart)
    ImageView imageBarchart;
    @BindView(R.id.image_ringchart)
    ImageView imageRingchart;
    @BindView(R.id.layout_easy_gv)
    LinearLayout layoutEasyGv;
    /**
     * Ring view fed by showChartAll with one pair of count text and color per chart entry.
     */
    @BindView(R.id.easyRing)
    EasyRingView easyRingView;
    @BindView(R.id.gv_warn_type)
    GridViewNoScroll gvWarnType;
    @BindView(R.id.lv_loudian_wendu)
    ListViewNoScroll lvLoudianWendu;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.lv_warn)
    ListViewNoScroll lvWarn;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    /**
     * projectId goes into every request. title picks the layout, the chart renderer and the list
     * endpoint, and nothing is drawn unless it matches a case label in handlerChartData.
     */
    private String projectId = "", title = "";
    /**
     * Titles offered by the title popup, taken from the Intent extra "data" in onCreate.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Popup items wrapping titleList one to one; every key is 0, and only the value is read when
     * one is chosen.
     */
    private List<KeyValueModle> titleValueList = new ArrayList<>();
    /**
     * Two popup items whose keys, 0 and 1, are copied straight into dateType on selection.
     */
    private List<KeyValueModle> dateTypeValueList = new ArrayList<>();
    private int dateType = 0; //0日  1月
    /**
     * Dash-separated string that every request and month-mode chart method splits. It needs three
     * parts in day mode and at least two in month mode, so it is reset whenever dateType changes.
     */
    private String selectDate = "";//年月日   年月

    private int type = 0;// 0全部 1已处理 2未处理
    /**
     * getWarnList turns this into the type string of the all-alarms request: 1 and 3 send their
     * label text, while 0 or any other value sends an empty string.
     */
    private int filter = 0;// 0全部 1预警 3报警

    //列表
    private WarnListAdapter warnListAdapter;
    /**
     * Owned by warnListAdapter. getWarnList clears and refills this same instance, so the adapter
     * only has to be notified, not replaced.
     */
    private List<WarnListBean.Record> warnList = new ArrayList<>();

    //温度漏电流列表
    private DianqiWenduListAdapter wenduListAdapter;
    /**
     * Owned by wenduListAdapter and refilled in place by getWenduLoudianliu in the same way as
     * warnList.
     */
    private List<DianqiWenduListBean.Result> wenduList = new ArrayList<>();

    /**
     * Palette for the first ten ring slices in showChartAll, picked by the entry's position.
     * Entries from the eleventh on get a fixed grey instead.
     */
    private String[] colors = new String[]{"#c93246", "#5e5196", "#66b05b", "#eeb448", "#dc9597", "#b73b92", "#f5d85b", "#d46056", "#4494cf", "#00ffff"};

    /**
     * Expects the Intent to carry a Serializable List<String> under "data", because the loop below
     * iterates it without a check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setTextDark(this, true);
        setContentView(R.layout.activity_dianqi_warn);
        activity = this;

        // Binding has to come after setContentView, which inflates the views, and before initView,
        // which writes to them.
        ButterKnife.bind(this);
        projectId = getIntent().getStringExtra("projectId");
        title = getIntent().getStringExtra("title");
        titleList = (List<String>) getIntent().getSerializableExtra("data");
        for (String s : titleList) {
            KeyValueModle bean = new KeyValueModle(0, s);
            titleValueList.add(bean);
        }
        // Keys 0 and 1 are exactly the values dateType takes. showDateTypeSelect stores the key
        // unchanged and then branches on it.
        KeyValueModle bean = new KeyValueModle(0, "日");
        KeyValueModle bean2 = new KeyValueModle(1, "月");
        dateTypeValueList.add(bean);
        dateTypeValueList.add(bean2);
        initView();

    }

    /**
     * The order matters. selectDate must be set before initDatas splits it, and both adapters must
     * exist before initDatas, because the response callbacks call notifyDataSetChanged on them.
     */
    private void initView() {

        tvTitle.setText(title);
        tvMonthDay.setText("日");
        selectDate = DateUtils.getCurrentYMD();
        tvDate.setText(selectDate);

        initViewShowDis();

        warnListAdapter = new WarnListAdapter(activity, warnList);
        lvWarn.setAdapter(warnListAdapter);

        wenduListAdapter = new DianqiWenduListAdapter(activity, wenduList, projectId);
        // The adapter gets the title here and again on each temperature or leakage response, so
        // its rows render for whichever title is current.
        wenduListAdapter.setType(title);
        lvLoudianWendu.setAdapter(wenduListAdapter);

        initDatas();

    }


    /**
     * Only the type and status popups, the title, day/month and date pickers lead to new requests.
     * The tab and chart-style cases just swap visibility between views that earlier responses
     * already filled.
     */
    @OnClick({R.id.back, R.id.tv_status, R.id.rl_month_day, R.id.rl_date,
            R.id.rl_fuzai, R.id.rl_dianliu,
            R.id.tv_title, R.id.rl_ringchart, R.id.rl_barchart, R.id.rl_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_type: {
                // Keys 0, 1 and 3 go into filter (there is no 2), and getWarnList maps 1 and 3
                // back to the label strings for the request.
                KeyValueModle bean = new KeyValueModle(0, "全部");

                KeyValueModle bean1 = new KeyValueModle(1, "预警");

                KeyValueModle bean2 = new KeyValueModle(3, "报警");

                List<KeyValueModle> typeList = new ArrayList<>();
                typeList.add(bean);
                typeList.add(bean1);
                typeList.add(bean2);

                ListSelectPop pop = new ListSelectPop(activity, typeList);
                pop.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pop.setOutsideTouchable(true);
                pop.setXselectListener(new XselectListener() {
                    @Override
                    public void onSelect(KeyValueModle select) {
                        filter = select.getKey();
                        tvType.setText(select.getValue());
                        // Only the list is refetched, because the chart request carries neither
                        // filter nor type.
                        getWarnList();
                    }
                });
                pop.showAsDropDown(tvType);

                break;
            }

            case R.id.tv_status: {
                // Keys 0, 1 and 2 become the int type, which is passed unchanged into
                // DianqiWarnRequestBean.
                KeyValueModle bean = new KeyValueModle(0, "全部");

                KeyValueModle bean1 = new KeyValueModle(1, "已处理");

                KeyValueModle bean2 = new KeyValueModle(2, "未处理");

                List<KeyValueModle> typeList = new ArrayList<>();
                typeList.add(bean);
                typeList.add(bean1);
                typeList.add(bean2);


                ListSelectPop pop = new ListSelectPop(activity, typeList);
                pop.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pop.setOutsideTouchable(true);
                pop.setXselectListener(new XselectListener() {
                    @Override
                    public void onSelect(KeyValueModle select) {
                        type = select.getKey();
                        tvStatus.setText(select.getValue());
                        getWarnList();
                    }
                });
                pop.showAsDropDown(tvStatus);

                break;
            }
            case R.id.tv_title:
                showTitleSelect();
                break;
            case R.id.rl_month_day:

                showDateTypeSelect();
                break;
            // showGuoliuGuozai fills both line charts in one pass. These two tab cases only swap
            // the visible chart and move the highlight color and underline between the tab labels.
            case R.id.rl_dianliu:
                tvDianliu.setTextColor(getResources().getColor(R.color.clolor_kai));
                viewLineDianliu.setVisibility(View.VISIBLE);
                tvFuzai.setTextColor(getResources().getColor(R.color.clolor_666666));
                viewLineFuzai.setVisibility(View.INVISIBLE);
                lineChart.setVisibility(View.VISIBLE);
                lineChartFuzai.setVisibility(View.GONE);
                break;
            case R.id.rl_fuzai:
                tvDianliu.setTextColor(getResources().getColor(R.color.clolor_666666));
                viewLineDianliu.setVisibility(View.INVISIBLE);
                tvFuzai.setTextColor(getResources().getColor(R.color.clolor_kai));
                viewLineFuzai.setVisibility(View.VISIBLE);
                lineChart.setVisibility(View.GONE);
                lineChartFuzai.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_date:
                showDateSelect();
                break;
            // showChartAll fills both the bar chart and the ring-and-grid view. These two cases
            // only switch which one is shown and swap the icon images to mark the active style.
            case R.id.rl_barchart:
                imageBarchart.setBackgroundResource(R.mipmap.chart_icon2);
                imageRingchart.setBackgroundResource(R.mipmap.chart_icon3);
                barChartAllWarn.setVisibility(View.VISIBLE);
                layoutEasyGv.setVisibility(View.GONE);
                break;
            case R.id.rl_ringchart:
                imageBarchart.setBackgroundResource(R.mipmap.chart_icon1);
                imageRingchart.setBackgroundResource(R.mipmap.chart_icon4);
                barChartAllWarn.setVisibility(View.GONE);
                layoutEasyGv.setVisibility(View.VISIBLE);
                break;


        }
    }

    /**
     * Choosing a title changes the layout and the endpoints, so the listener reapplies visibility
     * before reloading all data. dateType, selectDate, type and filter carry over from the
     * previous title, so a list filter chosen under one title still applies under the next.
     */
    private void showTitleSelect() {
        ListSelectPop pop = new ListSelectPop(activity, titleValueList);
        pop.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.showAsDropDown(tvTitle);
        pop.setXselectListener(new XselectListener() {
            @Override
            public void onSelect(KeyValueModle select) {
                title = select.getValue();
                tvTitle.setText(title);
                initViewShowDis();
                initDatas();

            }
        });
    }

    /**
     * Sets every section's visibility for the current title. A title that matches no case leaves
     * the views exactly as the previous title set them.
     */
    private void initViewShowDis() {
        // Hidden up front because the load tab may have made it visible. For the overload title
        // only the current-tab state is restored below.
        lineChartFuzai.setVisibility(View.GONE);
        switch (title) {
            case "过流过载":
                layoutAllWarnTitle.setVisibility(View.GONE);
                tvTypeTitle.setVisibility(View.GONE);
                layoutGuoliuGuozai.setVisibility(View.VISIBLE);
                tvDianliu.setTextColor(getResources().getColor(R.color.clolor_kai));
                viewLineDianliu.setVisibility(View.VISIBLE);
                tvFuzai.setTextColor(getResources().getColor(R.color.clolor_666666));
                viewLineFuzai.setVisibility(View.INVISIBLE);
                lineChart.setVisibility(View.VISIBLE);
                barChart.setVisibility(View.GONE);
                barChartAllWarn.setVisibility(View.GONE);
                layoutEasyGv.setVisibility(View.GONE);
                layoutWarnList.setVisibility(View.VISIBLE);
                // INVISIBLE instead of GONE keeps the type selector's space in the filter row
                // while hiding it.
                rlType.setVisibility(View.INVISIBLE);
                lvLoudianWendu.setVisibility(View.GONE);
                break;
            case "漏电流":
            case "温度":
                layoutAllWarnTitle.setVisibility(View.GONE);
                tvTypeTitle.setVisibility(View.VISIBLE);
                layoutGuoliuGuozai.setVisibility(View.GONE);
                lineChart.setVisibility(View.GONE);
                barChart.setVisibility(View.VISIBLE);
                barChartAllWarn.setVisibility(View.GONE);
                layoutEasyGv.setVisibility(View.GONE);
                layoutWarnList.setVisibility(View.GONE);
                lvLoudianWendu.setVisibility(View.VISIBLE);
                // The header text reads dateType and selectDate, so callers must update both
                // before calling this method. Day mode uses a fixed 24-hour prefix, and month mode
                // puts the selected year-month in front of the title.
                if (dateType == 0) {
                    tvTypeTitle.setText("24小时" + title + "情况");
                } else {
                    tvTypeTitle.setText(selectDate + title + "情况");
                }

                break;
            case "全部报警":
                // The all-alarms title always opens in bar style, and the icons are set the same
                // way as the rl_barchart case, so the toggle state matches what is visible.
                layoutAllWarnTitle.setVisibility(View.VISIBLE);
                imageBarchart.setBackgroundResource(R.mipmap.chart_icon2);
                imageRingchart.setBackgroundResource(R.mipmap.chart_icon3);
                tvTypeTitle.setVisibility(View.GONE);
                layoutGuoliuGuozai.setVisibility(View.GONE);
                lineChart.setVisibility(View.GONE);
                barChartAllWarn.setVisibility(View.VISIBLE);
                barChart.setVisibility(View.GONE);
                layoutEasyGv.setVisibility(View.GONE);
                layoutWarnList.setVisibility(View.VISIBLE);
                rlType.setVisibility(View.VISIBLE);
                lvLoudianWendu.setVisibility(View.GONE);
                break;
            // These alarm-count titles share the single line chart and the alarm list. They hide
            // the type selector, since the request for them sends the title in place of the filter
            // string.
            case "过欠压":
            case "漏电报警":
            case "短路报警":
            case "温度报警":
                layoutAllWarnTitle.setVisibility(View.GONE);
                tvTypeTitle.setVisibility(View.VISIBLE);
                layoutGuoliuGuozai.setVisibility(View.GONE);
                lineChart.setVisibility(View.VISIBLE);
                barChart.setVisibility(View.GONE);
                barChartAllWarn.setVisibility(View.GONE);
                layoutEasyGv.setVisibility(View.GONE);
                layoutWarnList.setVisibility(View.VISIBLE);
                rlType.setVisibility(View.INVISIBLE);
                lvLoudianWendu.setVisibility(View.GONE);
                if (dateType == 0) {
                    tvTypeTitle.setText("24小时" + title + "情况");
                } else {
                    tvTypeTitle.setText(selectDate + title + "情况");
                }
                break;
        }

    }

    /**
     * Switching mode resets selectDate from DateUtils to year-month or year-month-day. This keeps
     * the part count that the splits in the request and chart methods expect for the new dateType.
     */
    private void showDateTypeSelect() {
        ListSelectPop pop = new ListSelectPop(activity, dateTypeValueList);
        pop.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.showAsDropDown(tvMonthDay);
        pop.setXselectListener(new XselectListener() {
            @Override
            public void onSelect(KeyValueModle select) {
                dateType = select.getKey();
                tvMonthDay.setText(select.getValue());
                if (dateType == 1) {
                    selectDate = DateUtils.getCurrentYM();
                    tvDate.setText(selectDate);
                } else {
                    selectDate = DateUtils.getCurrentYMD();
                    tvDate.setText(selectDate);
                }
                initViewShowDis();
                initDatas();
            }
        });
    }

    /**
     * The picker mode follows dateType, so the returned string has the same shape as selectDate.
     * It replaces selectDate as is, and then the header and all data are refreshed.
     */
    private void showDateSelect() {
        // The value from AppUtils.getTime(4) is passed as the upper bound of the picker, after the
        // fixed lower bound.
        String currentDate = AppUtils.getTime(4);
        TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvDate.setText(time);
                selectDate = time;
                initViewShowDis();
                initDatas();
            }
        }, "2000-01-01 00:00:00", currentDate);
        if (dateType == 0) {
            timeSelector.setMode(TimeSelector.MODE.YMD);
        } else {
            timeSelector.setMode(TimeSelector.MODE.YM);
        }
        // Preselects the date already in use, so opening and confirming the picker without changes
        // reloads the same period.
        timeSelector.setShowDate(selectDate);
        timeSelector.setIsLoop(false);
        timeSelector.show();
    }

    /**
     * Chart data is always fetched. Temperature and leakage titles then load the per-row list, and
     * every other title, including one with no layout case, loads the alarm list.
     */
    private void initDatas() {
        getChartData();
        switch (title) {
            case "温度":
            case "漏电流":
                getWenduLoudianliu();
                break;
            default:
                getWarnList();
                break;
        }

    }

    //获取图表数据
    private void getChartData() {
        // In day mode the three parts become year, month and day. In month mode only parts 0 and 1
        // are read and day is sent as an empty string, so a year-month string from the month
        // picker works.
        String[] dateParts = selectDate.split("-");
        String year, month, day;
        if (dateType == 0) {
            year = dateParts[0];
            month = dateParts[1];
            day = dateParts[2];
        } else {
            year = dateParts[0];
            month = dateParts[1];
            day = "";
        }

        // dateType is sent as the text "0" or "1", and the second argument is always empty. The
        // same bean shape is reused by getWenduLoudianliu for a different endpoint.
        DianqiChartRequestBean bean = new DianqiChartRequestBean(projectId, "", title, dateType + "", year, month, day);
        Http.getHttpService().getDianqiChartData(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DianqiChartListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // After a failed request the previous chart stays on screen, so the user is
                    // told.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(DianqiChartListBean resultBean) {
                        // Both isSuccess and a code equal to Constant.SUCCESSCODE are required.
                        // Otherwise the server message is toasted, and + "" turns a null message
                        // into the text "null" instead of passing null.
                        if (resultBean.isSuccess() && resultBean.getCode() == Constant.SUCCESSCODE) {
                            // handlerChartData reads title when the response arrives, not when the
                            // request was sent.
                            handlerChartData(resultBean.getResult());
                        } else {
                            ToastUtils.showToast(activity, resultBean.getMessage() + "");
                        }
                    }
                });
    }

    //获取类型列表数据
    private void getWarnList() {
        // Hides the empty-state view while the request is in flight. onNext shows it again only
        // when the refilled list is empty.
        layoutEmpty.setVisibility(View.GONE);
        String[] dateParts = selectDate.split("-");
        String year, month, day;
        if (dateType == 0) {
            year = dateParts[0];
            month = dateParts[1];
            day = dateParts[2];
        } else {
            year = dateParts[0];
            month = dateParts[1];
            day = "";
        }

        DianqiWarnRequestBean bean = null;
        // For the all-alarms title the type slot comes from filter. Every other title sends itself
        // in that slot, so filter has no effect outside all-alarms.
        if (title.equals("全部报警")) {
            String type = "";
            if (filter == 1) {
                type = "预警";
            } else if (filter == 3) {
                type = "报警";
            }
            // The local type shadows the status field, so this.type is needed to pass the 0/1/2
            // status while the local String carries the filter label.
            bean = new DianqiWarnRequestBean("1", "100", this.type, projectId, type + "", dateType + "", year, month, day);
        } else {
            bean = new DianqiWarnRequestBean("1", "100", this.type, projectId, title, dateType + "", year, month, day);
        }
        Http.getHttpService().getDianqiWarnData(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WarnListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // After a failed request the previous list and empty-state stay as they were,
                    // so the user is told.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(WarnListBean resultBean) {
                        if (resultBean.isSuccess() && resultBean.getCode() == Constant.SUCCESSCODE) {
                            warnList.clear();
                            // A null records list still clears the old rows and shows the empty
                            // state rather than keeping stale data.
                            if (resultBean.getResult().getRecords() != null) {
                                warnList.addAll(resultBean.getResult().getRecords());
                            }
                            if (warnList != null && warnList.size() > 0) {
                                layoutEmpty.setVisibility(View.GONE);
                            } else {
                                layoutEmpty.setVisibility(View.VISIBLE);
                            }
                            warnListAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(activity, resultBean.getMessage() + "");
                        }
                    }
                });
    }

    //温度漏电流列表数据
    private void getWenduLoudianliu() {
        // Uses the same request fields as getChartData but a different endpoint, and returns one
        // row per item for the temperature and leakage list.
        layoutEmpty.setVisibility(View.GONE);
        String[] dateParts = selectDate.split("-");
        String year, month, day;
        if (dateType == 0) {
            year = dateParts[0];
            month = dateParts[1];
            day = dateParts[2];
        } else {
            year = dateParts[0];
            month = dateParts[1];
            day = "";
        }

        DianqiChartRequestBean bean = new DianqiChartRequestBean(projectId, "", title, dateType + "", year, month, day);

        Http.getHttpService().getDianqiWenduData(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DianqiWenduListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // After a failed request the previous list and empty-state stay as they were,
                    // so the user is told.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(DianqiWenduListBean resultBean) {
                        if (resultBean.isSuccess() && resultBean.getCode() == Constant.SUCCESSCODE) {
                            wenduList.clear();
                            // A null result is treated as empty, so the old rows are cleared and
                            // the empty state is shown.
                            if (resultBean.getResult() != null) {
                                wenduList.addAll(resultBean.getResult());
                            }
                            wenduListAdapter.setType(title);
                            wenduListAdapter.notifyDataSetChanged();
                            if (wenduList != null && wenduList.size() > 0) {
                                layoutEmpty.setVisibility(View.GONE);
                            } else {
                                layoutEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.showToast(activity, resultBean.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * Each title goes to one renderer. A title with no case here leaves the charts as they were.
     */
    private void handlerChartData(List<DianqiChartListBean.Result> data) {
        switch (title) {
            case "温度":
                showWendu(data);
                break;
            case "漏电流":
                showLoudianliu(data);
                break;
            case "过流过载":
                showGuoliuGuozai(data);
                break;
            case "过欠压":
                showGuoqianyaWarn(data);
                break;
            case "全部报警":
                showChartAll(data);
                break;
            case "温度报警":
                // The string key only picks the legend text inside showWenduDuanluWarn; the data
                // handling is shared.
                showWenduDuanluWarn("wendu", data);
                break;
            case "短路报警":
                showWenduDuanluWarn("duanlu", data);
                break;
            case "漏电报警":
                showLoudianWarn(data);
                break;
        }
    }

    //全部报警柱状图
    private void showChartAll(List<DianqiChartListBean.Result> data) {
        barChartAllWarn.clear();

        List<String[]> colorList = new ArrayList<>();
        List<String> dataTypeList = new ArrayList<>();
        List<Float> dataTypeDataList = new ArrayList<>();
        float all = 0;
        for (int i = 0; i < data.size(); i++) {
            dataTypeList.add(data.get(i).getDataType());
            dataTypeDataList.add(data.get(i).getNum());
            // The palette covers indexes 0 to 9, so this bound keeps colors[i] within the array.
            if (i < 10) {
                colorList.add(new String[]{(data.get(i).getNum()) + "", colors[i]});
            } else {
                colorList.add(new String[]{(data.get(i).getNum()) + "", "#F3F3F3"});
            }
            all += data.get(i).getNum();
        }
        easyRingView.setAngleAndColorList(true, colorList);
        // all is a float sum, so Math.round gives a whole count for the centre label, e.g. 2.0 +
        // 3.0 shows 5.
        tvNumber.setText(Math.round(all) + "条\n报警");

        // A zero total would make every division 0/0, so all rates are written as "0" instead.
        if (0f == all) {
            for (DianqiChartListBean.Result dataBean : data) {
                dataBean.setRate("0");
            }
        } else {
            for (DianqiChartListBean.Result dataBean : data) {
                if (dataBean.getNum() == 0) {
                    dataBean.setRate("0");
                } else {
                    float rate = dataBean.getNum() / all;
                    // Percent with two decimals, e.g. 1 of 3 gives 33.33. String.format uses the
                    // default locale, so the decimal separator follows the device.
                    dataBean.setRate(String.format("%.2f", rate * 100));
                }
            }
        }
        // The adapter gets the same entries that were just given their rate, and a new adapter is
        // set on each response.
        DianqiAllWarnTypeAdapter adapter = new DianqiAllWarnTypeAdapter(activity, data);
        gvWarnType.setAdapter(adapter);

        MPChartHelper.setBarChartDianqi(barChartAllWarn, dataTypeList, dataTypeDataList, "", 9f, null);
    }

    //漏电流柱状图
    private void showLoudianliu(List<DianqiChartListBean.Result> data) {
        barChart.clear();
        List<String> xlString = new ArrayList<>();
        List<Integer> xValue = new ArrayList<>();
        List<Float> yValue0 = new ArrayList<>();
        List<Float> yValue1 = new ArrayList<>();
        List<Float> yValue2 = new ArrayList<>();
        List<List<Float>> data2 = new ArrayList<>();
        // Day mode has 24 slots, one per hour value 0 to 23, stored at the index equal to the
        // hour. Entries whose time falls outside 0 to 23 are never matched.
        if (dateType == 0) {
            for (int i = 0; i < 24; i++) {
                xlString.add(i + "");
                xValue.add(i);

                yValue0.add(0f);
                yValue1.add(0f);
                yValue2.add(0f);

                for (DianqiChartListBean.Result dataBean : data) {
                    if (dataBean.getTime() == i) {
                        // Bands: values of 4.3 or less go to the first series, values strictly
                        // between 4.3 and 4.8 to the second, and values of 4.8 or more to the
                        // third. Example: time 5 with num 4.5 sets yValue1[5] = 4.5 and leaves the
                        // others at 0. A later entry with the same time overwrites only the series
                        // its own value falls in.
                        if (dataBean.getNum() <= 4.3) {
                            yValue0.set(i, dataBean.getNum());
                        } else if (dataBean.getNum() > 4.3 && dataBean.getNum() < 4.8) {
                            yValue1.set(i, dataBean.getNum());
                        } else if (dataBean.getNum() >= 4.8) {
                            yValue2.set(i, dataBean.getNum());
                        }
                    }
                }
            }
        } else {
            // Month mode has one slot per day, from 1 to the count DateUtils.getMonthOfDay
            // returns. The day is stored at index i - 1 because the lists start at 0.
            int year = Integer.parseInt(selectDate.split("-")[0]);
            int month = Integer.parseInt(selectDate.split("-")[1]);
            int days = DateUtils.getMonthOfDay(year, month);
            for (int i = 1; i <= days; i++) {
                xlString.add(i + "");
                xValue.add(i);

                yValue0.add(0f);
                yValue1.add(0f);
                yValue2.add(0f);

                for (DianqiChartListBean.Result dataBean : data) {
                    if (dataBean.getTime() == i) {
                        if (dataBean.getNum() <= 4.3) {
                            yValue0.set(i - 1, dataBean.getNum());
                        } else if (dataBean.getNum() > 4.3 && dataBean.getNum() < 4.8) {
                            yValue1.set(i - 1, dataBean.getNum());
                        } else if (dataBean.getNum() >= 4.8) {
                            yValue2.set(i - 1, dataBean.getNum());
                        }
                    }
                }
            }
        }
        // The three labels follow the band order of yValue0, yValue1 and yValue2.
        MPChartHelper.setThreeColorBarChart(barChart, xlString, xValue, yValue0, yValue1, yValue2, "正常", "预警", "报警");
    }

    //温度柱状图
    private void showWendu(List<DianqiChartListBean.Result> data) {
        barChart.clear();
        List<String> xlString = new ArrayList<>();
        List<Integer> xValue = new ArrayList<>();
        List<Float> yValue0 = new ArrayList<>();
        List<Float> yValue1 = new ArrayList<>();
        List<Float> yValue2 = new ArrayList<>();
        List<List<Float>> data2 = new ArrayList<>();
        if (dateType == 0) {
            for (int i = 0; i < 24; i++) {
                xlString.add(i + "");
                xValue.add(i);

                yValue0.add(0f);
                yValue1.add(0f);
                yValue2.add(0f);

                for (DianqiChartListBean.Result dataBean : data) {
                    if (dataBean.getTime() == i) {
                        // The middle band is open at both ends, so 33.3 itself goes to the first
                        // series and 33.5 itself to the third.
                        if (dataBean.getNum() <= 33.3) {
                            yValue0.set(i, dataBean.getNum());
                        } else if (dataBean.getNum() > 33.3 && dataBean.getNum() < 33.5) {
                            yValue1.set(i, dataBean.getNum());
                        } else if (dataBean.getNum() >= 33.5) {
                            yValue2.set(i, dataBean.getNum());
                        }
                    }
                }
            }
        } else {
            int year = Integer.parseInt(selectDate.split("-")[0]);
            int month = Integer.parseInt(selectDate.split("-")[1]);
            int days = DateUtils.getMonthOfDay(year, month);
            for (int i = 1; i <= days; i++) {
                xlString.add(i + "");
                xValue.add(i);

                yValue0.add(0f);
                yValue1.add(0f);
                yValue2.add(0f);

                for (DianqiChartListBean.Result dataBean : data) {
                    if (dataBean.getTime() == i) {
                        if (dataBean.getNum() <= 33.3) {
                            yValue0.set(i - 1, dataBean.getNum());
                        } else if (dataBean.getNum() > 33.3 && dataBean.getNum() < 33.5) {
                            yValue1.set(i - 1, dataBean.getNum());
                        } else if (dataBean.getNum() >= 33.5) {
                            yValue2.set(i - 1, dataBean.getNum());
                        }
                    }
                }
            }
        }
        MPChartHelper.setThreeColorBarChart(barChart, xlString, xValue, yValue0, yValue1, yValue2, "正常", "预警", "报警");

    }

    //漏电 报警数量折线图
    private void showLoudianWarn(List<DianqiChartListBean.Result> data) {
        lineChart.clear();
        List<String> xlString = new ArrayList<>();
        List<Float> yValue1 = new ArrayList<>();
        List<Float> yValue2 = new ArrayList<>();
        if (dateType == 0) {
            for (int i = 0; i < 24; i++) {
                xlString.add(i + "");
                yValue1.add(0f);
                yValue2.add(0f);
                for (DianqiChartListBean.Result dataBean : data) {
                    if (dataBean.getTime() == i) {
                        if (dataBean.getDataType().equals("漏电报警")) {
                            yValue1.set(i, dataBean.getNum());
                        } else {
                            yValue2.set(i, dataBean.getNum());
                        }
                    }
                }
            }
        } else {
            int year = Integer.parseInt(selectDate.split("-")[0]);
            int month = Integer.parseInt(selectDate.split("-")[1]);
            int days = DateUtils.getMonthOfDay(year, month);
            for (int i = 1; i <= days; i++) {
                xlString.add(i + "");
                yValue1.add(0f);
                yValue2.add(0f);
                for (DianqiChartListBean.Result dataBean : data) {
                    if (dataBean.getTime() == i) {
                        if (dataBean.getDataType().equals("漏电报警")) {
                            yValue1.set(i - 1, dataBean.getNum());
                        } else {
                            yValue2.set(i - 1, dataBean.getNum());
                        }
                    }
                }
            }
        }
        // The larger peak of the two series becomes the scale passed to setLinesChart2. Example:
        // peaks 3 and 7 give 7.
        float max = Collections.max(yValue1);
        float max1 = Collections.max(yValue2);
        float maxValue = max >= max1 ? max : max1;

        List<String> legendName = new ArrayList<>();
        legendName.add("漏电报警（单位：条）");
        legendName.add("漏电预警（单位：条）");

        // The colors follow the series order, so the first color marks the first series here.
        int[] circleColors = new int[]{Color.rgb(255, 78, 50), Color.rgb(0, 193, 212)};

        List<List<Float>> yData = new ArrayList<>();
        yData.add(yValue1);
        yData.add(yValue2);

        MPChartHelper.setLinesChart2(lineChart, xlString, yData, legendName, false,
                circleColors, null, maxValue, false);
    }

    //温度报警、短路报警数量折线图
    private void showWenduDuanluWarn(String type, List<DianqiChartListBean.Result> data) {
        lineChart.clear();

        List<String> xlString = new ArrayList<>();
        List<Float> yValue1 = new ArrayList<>();
        if (dateType == 0) {
            for (int i = 0; i < 24; i++) {
                xlString.add(i + "");
                yValue1.add(0f);
                for (DianqiChartListBean.Result dataBean : data) {
                    if (dataBean.getTime() == i) {
                        // Every entry is matched by time alone, and dataType is not checked. If
                        // several entries share a slot, the last one wins.
                        yValue1.set(i, dataBean.getNum());
                    }
                }
            }
        } else {
            int year = Integer.parseInt(selectDate.split("-")[0]);
            int month = Integer.parseInt(selectDate.split("-")[1]);
            int days = DateUtils.getMonthOfDay(year, month);
            for (int i = 1; i <= days; i++) {
                xlString.add(i + "");
                yValue1.add(0f);
                for (DianqiChartListBean.Result dataBean : data) {
                    if (dataBean.getTime() == i) {
                        yValue1.set(i - 1, dataBean.getNum());
                    }
                }
            }
        }
        // This series' own peak is the scale passed to setLinesChart2.
        float max1 = Collections.max(yValue1);

        List<String> legendName = new ArrayList<>();
        if (type.equals("wendu")) {
            legendName.add("温度报警数量（单位：条）");
        } else if (type.equals("duanlu")) {
            legendName.add("短路报警数量（单位：条）");
        }

        List<List<Float>> yData = new ArrayList<>();
        yData.add(yValue1);

        MPChartHelper.setLinesChart2(lineChart, xlString, yData, legendName, false,
                null, null, max1, false);

    }

    //过欠压 220 380
    private void showGuoqianyaWarn(List<DianqiChartListBean.Result> data) {
        lineChart.clear();
        List<String> xlString = new ArrayList<>();
        List<Float> yValue1 = new ArrayList<>();
        List<Float> yValue2 = new ArrayList<>();
        if (dateType == 0) {
            for (int i = 0; i < 24; i++) {
                xlString.add(i + "");
                yValue1.add(0f);
                yValue2.add(0f);
                for (DianqiChartListBean.Result dataBean : data) {
                    if (dataBean.getTime() == i) {
                        if (dataBean.getDataType().equals("220伏电压")) {
                            yValue1.set(i, dataBean.getNum());
                        } else {
                            yValue2.set(i, dataBean.getNum());
                        }
                    }
                }
            }
        } else {
            int year = Integer.parseInt(selectDate.split("-")[0]);
            int month = Integer.parseInt(selectDate.split("-")[1]);
            int days = DateUtils.getMonthOfDay(year, month);
            for (int i = 1; i <= days; i++) {
                xlString.add(i + "");
                yValue1.add(0f);
                yValue2.add(0f);
                for (DianqiChartListBean.Result dataBean : data) {
                    if (dataBean.getTime() == i) {
                        if (dataBean.getDataType().equals("220伏电压")) {
                            yValue1.set(i - 1, dataBean.getNum());
                        } else {
                            yValue2.set(i - 1, dataBean.getNum());
                        }
                    }
                }
            }
        }
        float max = Collections.max(yValue1);
        float max1 = Collections.max(yValue2);
        // The larger peak of the two voltage series becomes the shared scale, as in
        // showLoudianWarn.
        float maxValue = max >= max1 ? max : max1;

        List<String> legendName = new ArrayList<>();
        legendName.add("220（单位：伏）");
        legendName.add("380（单位：伏）");

        // The first series gets the (0, 193, 212) color here, which is the reverse of the order in
        // showLoudianWarn.
        int[] circleColors = new int[]{Color.rgb(0, 193, 212), Color.rgb(255, 78, 50)};

        List<List<Float>> yData = new ArrayList<>();
        yData.add(yValue1);
        yData.add(yValue2);

        MPChartHelper.setLinesChart2(lineChart, xlString, yData, legendName, false,
                circleColors, null, maxValue, false);
    }

    //过流过载 电流 负载
    private void showGuoliuGuozai(List<DianqiChartListBean.Result> data) {
        lineChart.clear();
        lineChartFuzai.clear();
        List<String> xlString = new ArrayList<>();
        List<Float> yValue1 = new ArrayList<>();
        List<Float> yValue2 = new ArrayList<>();
        if (dateType == 0) {
            for (int i = 0; i < 24; i++) {
                xlString.add(i + "");

                yValue1.add(0f);
                yValue2.add(0f);
                for (DianqiChartListBean.Result dataBean : data) {
                    if (dataBean.getTime() == i) {
                        // contains, unlike the exact equals in the other renderers, so any
                        // dataType text that includes the substring counts as current.
                        if (dataBean.getDataType().contains("电流")) {
                            yValue1.set(i, dataBean.getNum());
                        } else {
                            yValue2.set(i, dataBean.getNum());
                        }
                    }
                }
            }
        } else {
            int year = Integer.parseInt(selectDate.split("-")[0]);
            int month = Integer.parseInt(selectDate.split("-")[1]);
            int days = DateUtils.getMonthOfDay(year, month);
            for (int i = 1; i <= days; i++) {
                xlString.add(i + "");
                yValue1.add(0f);
                yValue2.add(0f);
                for (DianqiChartListBean.Result dataBean : data) {
                    if (dataBean.getTime() == i) {
                        if (dataBean.getDataType().contains("电流")) {
                            yValue1.set(i - 1, dataBean.getNum());
                        } else {
                            yValue2.set(i - 1, dataBean.getNum());
                        }
                    }
                }
            }
        }
        // Each chart gets its own peak as its scale, because the two series are drawn in separate
        // charts.
        float max = Collections.max(yValue1);
        float max1 = Collections.max(yValue2);

        List<String> legendName = new ArrayList<>();
        legendName.add("电流（单位：安）");
        List<String> legendName1 = new ArrayList<>();
        legendName1.add("负载（单位：千瓦·时）");

        List<List<Float>> yData = new ArrayList<>();
        yData.add(yValue1);
        List<List<Float>> yData1 = new ArrayList<>();
        yData1.add(yValue2);

        // Both charts are drawn now, whichever tab is visible, so the rl_dianliu and rl_fuzai
        // cases can switch between them without a new request.
        MPChartHelper.setLinesChart2(lineChart, xlString, yData, legendName, false,
                null, null, max, false);
        MPChartHelper.setLinesChart2(lineChartFuzai, xlString, yData1, legendName1, false,
                null, null, max1, false);

    }


}
