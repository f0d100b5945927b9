/*
 * Shows one day of history readings for a device as charts, with a line chart and a bar chart for
 * each of four readings. initData shows the starting date and calls getLiveStatus, whose
 * successful reply fills roadList through setRoadList, selects the first road and calls getDatas.
 * Picking another road from the drop-down or another day from the time selector updates
 * currentRoad or date and calls getDatas again. getDatas requests the whole chosen day and copies
 * a non-empty reply into historyDataList, and setChartView then redraws all eight charts from that
 * list. Each chart slot has two labels that switch which of its two charts is visible.
 */
package com.taldedor.company.nofire.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.dialogPopup.ListSelectPop;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.listener.XselectListener;
import com.taldedor.company.nofire.mpChart.MPChartHelper;
import com.taldedor.company.nofire.requestbean.GetRoadHistoryDataRequestBean;
import com.taldedor.company.nofire.resultbean.DeviceLiveStatusBean;
import com.taldedor.company.nofire.resultbean.KeyValueModle;
import com.taldedor.company.nofire.resultbean.RoadHistoryDataListBean;
import com.taldedor.company.nofire.utils.AppUtils;
import com.taldedor.company.nofire.utils.StringUtils;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.taldedor.company.nofire.view.timeselector.TimeSelector;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 历史曲线
 */
public class HistoryCurveActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept so that anonymous listeners and popups can use this activity as their context.
     */
    private HistoryCurveActivity activity;
    /**
     * devId is only sent with the live-status request, and devNum is only sent with the history
     * request.
     */
    private String devId, devNum;
    /**
     * Filled once by setRoadList from the live-status reply and handed to the road drop-down; it
     * stays empty until that reply arrives.
     */
    private List<KeyValueModle> roadList = new ArrayList<KeyValueModle>();
    /**
     * Stays null until the live-status reply succeeds with at least one road, and getDatas does
     * nothing while it is null.
     */
    private KeyValueModle currentRoad = null;//当前回路

    /**
     * The day being queried, shown in tvDate; getDatas appends start and end times to it, so it
     * must hold only the day part.
     */
    private String date = "" + AppUtils.getTime(1);
    /**
     * Replaced only when a query succeeds with a non-empty result, so a failed or empty query
     * leaves the previous charts showing.
     */
    private List<RoadHistoryDataListBean.RoadHistoryDataInfo> historyDataList = new ArrayList<>();
    @BindView(R.id.tv_road)
    TextView tvRoad;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Each of the four groups below has a bar label, a line label, a line chart and a bar chart;
     * the two charts share a slot, and showBarChart or showLineChart decides which one is visible.
     */
    @BindView(R.id.tv_loudian_bar)
    TextView tvLoudianBar;
    @BindView(R.id.tv_loudian_line)
    TextView tvLoudianLine;
    @BindView(R.id.lc_loudian)
    LineChart lcLoudian;
    @BindView(R.id.bc_loudian)
    BarChart bcLoudian;

    @BindView(R.id.tv_wendu_bar)
    TextView tvWenduBar;
    @BindView(R.id.tv_wendu_line)
    TextView tvWenduLine;
    @BindView(R.id.lc_wendu)
    LineChart lcWendu;
    @BindView(R.id.bc_wendu)
    BarChart bcWendu;

    @BindView(R.id.tv_dianya_bar)
    TextView tvDianyaBar;
    @BindView(R.id.tv_dianya_line)
    TextView tvDianyaLine;
    @BindView(R.id.lc_dianya)
    LineChart lcDianya;
    @BindView(R.id.bc_dianya)
    BarChart bcDianya;

    @BindView(R.id.tv_dianliu_bar)
    TextView tvDianliuBar;
    @BindView(R.id.tv_dianliu_line)
    TextView tvDianliuLine;
    @BindView(R.id.lc_dianliu)
    LineChart lcDianliu;
    @BindView(R.id.bc_dianliu)
    BarChart bcDianliu;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_curve;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("历史曲线");
        setBackVisible(true);
        devId = getIntent().getStringExtra("id");
        devNum = getIntent().getStringExtra("devNum");
        tvRoad.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvLoudianBar.setOnClickListener(this);
        tvLoudianLine.setOnClickListener(this);

        tvWenduBar.setOnClickListener(this);
        tvWenduLine.setOnClickListener(this);

        tvDianyaBar.setOnClickListener(this);
        tvDianyaLine.setOnClickListener(this);

        tvDianliuBar.setOnClickListener(this);
        tvDianliuLine.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Shows the starting day before any data arrives; getLiveStatus then starts the road-list,
        // history-request and chart-drawing chain.
        tvDate.setText(date);
        getLiveStatus();
        List<List<Float>> yValues;
        List<Float> yValue1, yValue2, yValue3, yValue4;
        List<Integer> xValue;
        List<String> titles;
        List<String> xValueStr;

        xValue = new ArrayList<>();
        xValue.add(1);
        xValue.add(2);
        xValue.add(3);
        xValue.add(4);
        xValue.add(5);

        yValue1 = new ArrayList<>();
        yValue1.add(1.1f);
        yValue1.add(1.4f);
        yValue1.add(1.8f);
        yValue1.add(3.1f);
        yValue1.add(6.0f);

        yValue2 = new ArrayList<>();
        yValue2.add(1.4f);
        yValue2.add(1.1f);
        yValue2.add(3.1f);
        yValue2.add(6.0f);
        yValue2.add(1.8f);

        yValue3 = new ArrayList<>();
        yValue3.add(5.1f);
        yValue3.add(3.4f);
        yValue3.add(2.8f);
        yValue3.add(0.1f);
        yValue3.add(1.0f);

        yValue4 = new ArrayList<>();
        yValue4.add(1.1f);
        yValue4.add(2.4f);
        yValue4.add(3.8f);
        yValue4.add(1.1f);
        yValue4.add(5.0f);

        xValueStr = new ArrayList<>();
        xValueStr.add("10:12");
        xValueStr.add("10:22");
        xValueStr.add("10:32");
        xValueStr.add("10:42");
        xValueStr.add("10:52");

        titles = new ArrayList<>();
        titles.add("总路");
        titles.add("A相");
        titles.add("B相");
        titles.add("C相");
        int[] colors = new int[]{Color.rgb(181, 194, 202), Color.rgb(245, 230, 191), Color.rgb(129, 216, 200), Color.rgb(108, 176, 223)};

        yValues = new ArrayList<>();
        yValues.add(yValue1);
        yValues.add(yValue2);
        yValues.add(yValue3);
        yValues.add(yValue4);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the eight chart labels come in pairs that pass the
        // same two charts in a different order.
        switch (v.getId()) {
            case R.id.tv_road:
                // Built from whatever roadList holds at click time, so before the live-status
                // reply arrives the drop-down has no entries to pick.
                ListSelectPop listSelectPop = new ListSelectPop(activity, roadList);
                listSelectPop.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                listSelectPop.showAsDropDown(tvRoad);
                listSelectPop.setXselectListener(new XselectListener() {
                    @Override
                    public void onSelect(KeyValueModle keyValueModle) {
                        // The picked road becomes the current one, and the charts are refetched
                        // for it on the day already selected.
                        currentRoad = keyValueModle;
                        tvRoad.setText("" + currentRoad.getValue());
                        getDatas();
                    }
                });
                break;
            case R.id.tv_date:
                showTimeDialog();
                break;
            case R.id.tv_loudian_bar:
                // For a bar label the clicked label is passed first, so it gets the highlight and
                // the bar chart is shown.
                showBarChart(tvLoudianBar, tvLoudianLine, bcLoudian, lcLoudian);
                break;
            case R.id.tv_loudian_line:
                // For a line label the clicked label is again passed first, but showLineChart
                // takes the line label before the bar label, so this order highlights it
                // correctly.
                showLineChart(tvLoudianLine, tvLoudianBar, bcLoudian, lcLoudian);
                break;


            case R.id.tv_wendu_bar:
                showBarChart(tvWenduBar, tvWenduLine, bcWendu, lcWendu);
                break;
            case R.id.tv_wendu_line:
                showLineChart(tvWenduLine, tvWenduBar, bcWendu, lcWendu);
                break;

            case R.id.tv_dianya_bar:
                showBarChart(tvDianyaBar, tvDianyaLine, bcDianya, lcDianya);
                break;
            case R.id.tv_dianya_line:
                showLineChart(tvDianyaLine, tvDianyaBar, bcDianya, lcDianya);
                break;

            case R.id.tv_dianliu_bar:
                showBarChart(tvDianliuBar, tvDianliuLine, bcDianliu, lcDianliu);
                break;
            case R.id.tv_dianliu_line:
                showLineChart(tvDianliuLine, tvDianliuBar, bcDianliu, lcDianliu);
                break;
        }
    }

    /**
     * 获取回路列表
     */
    private void getLiveStatus() {
        // The progress dialog is closed on either onNext or onError; onCompleted does nothing,
        // since a reply always comes through onNext first.
        showProgressDialog();
        Http.getHttpService().getLiveStatus(devId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceLiveStatusBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(DeviceLiveStatusBean statusBean) {
                        dismissProgressDialog();
                        // Both the response code and the success flag must agree, and the result
                        // must be non-empty; otherwise nothing happens, currentRoad stays null and
                        // no history is ever requested.
                        if (statusBean.getCode() == Constant.SUCCESSCODE && statusBean.isSuccess()) {
                            if (statusBean.getResult() != null && statusBean.getResult().size() > 0) {
                                setRoadList(statusBean.getResult());
                            }
                        }
                    }
                });
    }

    private void setRoadList(List<DeviceLiveStatusBean.RoadInfo> list) {
        // The first road in the reply is selected by default and shown in tvRoad, before the full
        // list is built.
        currentRoad = new KeyValueModle(list.get(0).getNno(), list.get(0).getLineName());
        tvRoad.setText("" + currentRoad.getValue());
        // Every road, including the first, is added to roadList as a key/value pair of its getNno
        // and getLineName values.
        for (DeviceLiveStatusBean.RoadInfo roadInfo : list) {
            KeyValueModle kv = new KeyValueModle(roadInfo.getNno(),
                    roadInfo.getLineName());
            roadList.add(kv);
        }
        // Called only after currentRoad is set, so the first history query always has a road.
        getDatas();
    }

    /**
     * 设置显示柱状图
     */
    private void showBarChart(TextView bar, TextView line, BarChart barChart, LineChart lineChart) {
        // Colors the clicked bar label as active and the line label as inactive.
        bar.setTextColor(getResources().getColor(R.color.white));
        bar.setBackgroundResource(R.color.clolor_kai);
        line.setTextColor(getResources().getColor(R.color.clolor_kai));
        line.setBackgroundResource(R.color.white);
        // GONE rather than INVISIBLE, so the hidden chart takes no room and the visible one fills
        // the shared slot.
        barChart.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.GONE);
    }

    /**
     * 设置显示折线图
     */
    private void showLineChart(TextView line, TextView bar, BarChart barChart, LineChart lineChart) {
        // Mirror of showBarChart: the line label becomes active and the line chart replaces the
        // bar chart in the slot.
        line.setTextColor(getResources().getColor(R.color.white));
        line.setBackgroundResource(R.color.clolor_kai);
        bar.setTextColor(getResources().getColor(R.color.clolor_kai));
        bar.setBackgroundResource(R.color.white);
        lineChart.setVisibility(View.VISIBLE);
        barChart.setVisibility(View.GONE);
    }

    /**
     * 弹出年月日选择器
     */
    private void showTimeDialog() {
        // now is the upper bound of the selector, so no day after it can be picked.
        String now = AppUtils.getTime(4);
        // The handler stores the picked day in date, shows it and refetches for the current road.
        TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvDate.setText(time);
                date = time;
                getDatas();
            }
        }, "1990-01-01 00:00:01", now);
        timeSelector.setMode(TimeSelector.MODE.YMD);
        // Starts the selector on the stored day, or on the first ten characters of now when date
        // is empty.
        if (TextUtils.isEmpty(date)) {
            timeSelector.setShowDate(now.substring(0, 10));
        } else {
            timeSelector.setShowDate(date);
        }
        timeSelector.setIsLoop(false);//设置不循环
        timeSelector.show();
    }

    /**
     * 获取历史数据列表
     */
    private void getDatas() {
        // 回路尚未加载时无法查询
        if (currentRoad == null) {
            return;
        }
        // Integer.parseInt throws NumberFormatException if the road key is not a plain integer.
        // The range covers the whole day: for a day string D it runs from "D 00:00:00" to "D
        // 23:59:59".
        GetRoadHistoryDataRequestBean requestBean = new GetRoadHistoryDataRequestBean(
                devNum,
                Integer.parseInt(currentRoad.getStrKey()),
                date + " 00:00:00",
                date + " 23:59:59");
        // Unlike getLiveStatus, this request shows no progress dialog.
        Http.getHttpService().getRoadHistoryDataList(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RoadHistoryDataListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Network and parsing errors are dropped silently, and the current charts stay
                    // as they are.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RoadHistoryDataListBean baseBean) {
                        // Success with rows replaces historyDataList and redraws. Success with no
                        // rows only shows a toast, and a failed code shows the server message.
                        if (baseBean.getCode() == Constant.SUCCESSCODE && baseBean.isSuccess()) {
                            if (baseBean.getResult() != null && baseBean.getResult().size() > 0) {
                                // Cleared before refilling, so rows from the previous road or day
                                // never mix into the new charts.
                                historyDataList.clear();
                                historyDataList.addAll(baseBean.getResult());
                                setChartView();
                            } else {
                                ToastUtils.showToast(activity, "暂无数据");
                            }
                        } else {
                            ToastUtils.showToast(activity, "" + baseBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Called only with a non-empty historyDataList, which getDatas guarantees. Reading index 0 and
     * calling Collections.max below both rely on that.
     */
    private void setChartView() {

        // The type code of the first row alone picks the layout: 128 or 224 means each row holds
        // one reading set, and any other code sends the whole list to the per-series split below.
        if (historyDataList.get(0).getType().equals("128") || historyDataList.get(0).getType().equals("224")) {

            List<Float> LouDian = new ArrayList<>();
            List<Float> Wendu = new ArrayList<>();
            List<Float> Dianya = new ArrayList<>();
            List<Float> Dianliu = new ArrayList<>();
            List<String> xValueStr = new ArrayList<>();
            // In this layout every row adds one x label, its time, and one value to each of the
            // four reading lists, so all five lists keep the same length.
            for (RoadHistoryDataListBean.RoadHistoryDataInfo bean : historyDataList) {
                xValueStr.add(bean.getTime());
                LouDian.add(StringUtils.str2Float(bean.getLouDian()));
                Wendu.add(StringUtils.str2Float(bean.getWenDu()));
                Dianya.add(StringUtils.str2Float(bean.getDianYa()));
                Dianliu.add(StringUtils.str2Float(bean.getDianLiu()));
            }

            // Each series' largest value goes to its line chart helper; for values 0.5, 2.0 and
            // 1.2 that is 2.0. The lists are never empty here, so Collections.max does not throw.
            float maxYloudian = Collections.max(LouDian);
            float maxYwendu = Collections.max(Wendu);
            float maxYdianya = Collections.max(Dianya);
            float maxYdianliu = Collections.max(Dianliu);

            // The line helper takes a list of series, so each single series is wrapped in a
            // one-element outer list.
            List<List<Float>> mLoudian = new ArrayList<>();
            mLoudian.add(LouDian);
            List<List<Float>> mWendu = new ArrayList<>();
            mWendu.add(Wendu);
            List<List<Float>> mDianya = new ArrayList<>();
            mDianya.add(Dianya);
            List<List<Float>> mDianliu = new ArrayList<>();
            mDianliu.add(Dianliu);

            List<String> titlesl = new ArrayList<>();
            titlesl.add("漏电");
            List<String> titlesw = new ArrayList<>();
            titlesw.add("温度");
            List<String> titlesy = new ArrayList<>();
            titlesy.add("电压");
            List<String> titlesel = new ArrayList<>();
            titlesel.add("电流");

            MPChartHelper.setLinesChart2(lcLoudian, xValueStr, mLoudian, titlesl, false, null, null, maxYloudian, false);
            MPChartHelper.setLinesChart2(lcWendu, xValueStr, mWendu, titlesw, false, null, null, maxYwendu, false);
            MPChartHelper.setLinesChart2(lcDianya, xValueStr, mDianya, titlesy, false, null, null, maxYdianya, false);
            MPChartHelper.setLinesChart2(lcDianliu, xValueStr, mDianliu, titlesel, false, null, null, maxYdianliu, false);

            // The bar charts get the same single series and time labels, with an empty label and a
            // fixed 9f argument.
            MPChartHelper.setBarChart2(bcLoudian, xValueStr, LouDian, "", 9f, null);
            MPChartHelper.setBarChart2(bcWendu, xValueStr, Wendu, "", 9f, null);
            MPChartHelper.setBarChart2(bcDianya, xValueStr, Dianya, "", 9f, null);
            MPChartHelper.setBarChart2(bcDianliu, xValueStr, Dianliu, "", 9f, null);

        } else {
            // Only rows with the main type codes add x labels and indexes. The three phase groups
            // only add values, so a phase value lines up with the main row at the same position in
            // its own list.
            List<String> xValueStrLoudian = new ArrayList<>();
            List<String> xValueStrWendu = new ArrayList<>();
            List<String> xValueStrDianya = new ArrayList<>();
            List<String> xValueStrDianliu = new ArrayList<>();

            List<Integer> xValueLoudian = new ArrayList<>();
            List<Integer> xValueWendu = new ArrayList<>();
            List<Integer> xValueDianya = new ArrayList<>();
            List<Integer> xValueDianliu = new ArrayList<>();

            List<Float> oLouDian = new ArrayList<>();
            List<Float> oWendu = new ArrayList<>();
            List<Float> oDianya = new ArrayList<>();
            List<Float> oDianliu = new ArrayList<>();

            List<Float> aWendu = new ArrayList<>();
            List<Float> aDianya = new ArrayList<>();
            List<Float> aDianliu = new ArrayList<>();

            List<Float> bWendu = new ArrayList<>();
            List<Float> bDianya = new ArrayList<>();
            List<Float> bDianliu = new ArrayList<>();

            List<Float> cWendu = new ArrayList<>();
            List<Float> cDianya = new ArrayList<>();
            List<Float> cDianliu = new ArrayList<>();

            // Series colors in order: main series first, then the A, B and C phase series,
            // matching the order of titleswendu.
            int[] colors = new int[]{Color.rgb(181, 194, 202), Color.rgb(245, 230, 191), Color.rgb(129, 216, 200), Color.rgb(108, 176, 223)};
            List<String> titleswendu = new ArrayList<>();
            titleswendu.add("主路");
            titleswendu.add("A相");
            titleswendu.add("B相");
            titleswendu.add("C相");

            for (RoadHistoryDataListBean.RoadHistoryDataInfo bean : historyDataList) {
                // Rows are sorted into four groups by type code: 132/228, 133/229, 134/230 and
                // 135/231. A row with any other code is dropped.
                if (bean.getType().equals("132") || bean.getType().equals("228")) {
                    xValueStrLoudian.add("" + bean.getTime());
                    xValueStrWendu.add("" + bean.getTime());
                    xValueStrDianya.add("" + bean.getTime());
                    xValueStrDianliu.add("" + bean.getTime());

                    // Gives a 1-based running index: the first main row gets 1 and the second gets
                    // 2. Phase rows do not advance it.
                    xValueLoudian.add(xValueLoudian.size() + 1);
                    xValueWendu.add(xValueWendu.size() + 1);
                    xValueDianya.add(xValueDianya.size() + 1);
                    xValueDianliu.add(xValueDianliu.size() + 1);

                    // Only main rows carry the getLouDian reading into a chart; phase rows read
                    // just the other three values.
                    oLouDian.add(StringUtils.str2Float(bean.getLouDian()));
                    oWendu.add(StringUtils.str2Float(bean.getWenDu()));
                    oDianya.add(StringUtils.str2Float(bean.getDianYa()));
                    oDianliu.add(StringUtils.str2Float(bean.getDianLiu()));
                } else if (bean.getType().equals("133") || bean.getType().equals("229")) {
                    aWendu.add(StringUtils.str2Float(bean.getWenDu()));
                    aDianya.add(StringUtils.str2Float(bean.getDianYa()));
                    aDianliu.add(StringUtils.str2Float(bean.getDianLiu()));
                } else if (bean.getType().equals("134") || bean.getType().equals("230")) {
                    bWendu.add(StringUtils.str2Float(bean.getWenDu()));
                    bDianya.add(StringUtils.str2Float(bean.getDianYa()));
                    bDianliu.add(StringUtils.str2Float(bean.getDianLiu()));
                } else if (bean.getType().equals("135") || bean.getType().equals("231")) {
                    cWendu.add(StringUtils.str2Float(bean.getWenDu()));
                    cDianya.add(StringUtils.str2Float(bean.getDianYa()));
                    cDianliu.add(StringUtils.str2Float(bean.getDianLiu()));
                }
            }
            // The first chart has only the main series, with its own single title and no custom
            // colors.
            List<List<Float>> mLoudian = new ArrayList<>();
            mLoudian.add(oLouDian);
            List<String> titl = new ArrayList<>();
            titl.add("漏电");
            MPChartHelper.setLinesChart4(lcLoudian, xValueStrLoudian, mLoudian, titl, false, null, null, 0);
            MPChartHelper.setBarChart2(bcLoudian, xValueStrLoudian, oLouDian, "", 9f, null);


            List<List<Float>> mWendu = new ArrayList<>();
            mWendu.add(oWendu);
            mWendu.add(aWendu);
            mWendu.add(bWendu);
            mWendu.add(cWendu);
            // titleswendu is shared by three charts, and only its first entry changes between
            // them. Each line and bar call runs right after its set, so each chart gets its own
            // first title; the starting first entry is replaced before any chart is drawn.
            titleswendu.set(0,"温度");
            MPChartHelper.setLinesChart4(lcWendu, xValueStrWendu, mWendu, titleswendu, false, colors, null, 0);
            // The bar chart takes the four series as separate lists plus the 1-based indexes and
            // time labels from the main rows.
            MPChartHelper.setFourBarChart(bcWendu, xValueWendu, oWendu, aWendu, bWendu, cWendu, titleswendu.get(0), titleswendu.get(1), titleswendu.get(2), titleswendu.get(3), xValueStrWendu);

            List<List<Float>> mDianya = new ArrayList<>();
            mDianya.add(oDianya);
            mDianya.add(aDianya);
            mDianya.add(bDianya);
            mDianya.add(cDianya);
            // Same four-series layout as above, using the getDianYa values.
            titleswendu.set(0,"电压");
            MPChartHelper.setLinesChart4(lcDianya, xValueStrDianya, mDianya, titleswendu, false, colors, null, 0);
            MPChartHelper.setFourBarChart(bcDianya, xValueDianya, oDianya, aDianya, bDianya, cDianya, titleswendu.get(0), titleswendu.get(1), titleswendu.get(2), titleswendu.get(3), xValueStrDianya);

            List<List<Float>> mDianliu = new ArrayList<>();
            mDianliu.add(oDianliu);
            mDianliu.add(aDianliu);
            mDianliu.add(bDianliu);
            mDianliu.add(cDianliu);
            // Last of the three: its first title and four getDianLiu series are drawn into the
            // line and bar charts the same way.
            titleswendu.set(0,"电流");
            MPChartHelper.setLinesChart4(lcDianliu, xValueStrDianliu, mDianliu, titleswendu, false, colors, null, 0);
            MPChartHelper.setFourBarChart(bcDianliu, xValueDianliu, oDianliu, aDianliu, bDianliu, cDianliu, titleswendu.get(0), titleswendu.get(1), titleswendu.get(2), titleswendu.get(3), xValueStrDianliu);

        }
    }
}
