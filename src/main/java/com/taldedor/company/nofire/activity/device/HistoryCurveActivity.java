/*
 * Shows one day of history readings for one road of a device as four pairs of charts, each pair
 * with a bar view and a line view switched by two tabs. Startup reads the device id and number
 * from the intent, fetches the live status to build the road list, picks the first road and then
 * loads the day's history; picking another road or day reloads it. getDatas needs currentRoad to
 * be set, which happens only after the live status answers with roads or the road pop-up is used.
 * setChartView draws either a four-series or a one-series layout, chosen by the type code of the
 * first record.
 */
package com.taldedor.company.nofire.activity.device;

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

public class HistoryCurveActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept for the callbacks and pop-ups that need this activity as a context.
     */
    private HistoryCurveActivity activity;
    @BindView(R.id.tv_road)
    TextView tvRoad;
    @BindView(R.id.tv_date)
    TextView tvDate;

    //漏电
    @BindView(R.id.bc_loudian)
    BarChart bcLoudian;
    @BindView(R.id.lc_loudian)
    LineChart lcLoudian;
    @BindView(R.id.tv_loudian_bar)
    TextView tvLoudianBar;
    @BindView(R.id.tv_loudian_line)
    TextView tvLoudianLine;

    //温度
    @BindView(R.id.bc_wendu)
    BarChart bcWendu;
    @BindView(R.id.lc_wendu)
    LineChart lcWendu;
    @BindView(R.id.tv_wendu_bar)
    TextView tvWenduBar;
    @BindView(R.id.tv_wendu_line)
    TextView tvWenduLine;

    //电压
    @BindView(R.id.bc_dianya)
    BarChart bcDianya;
    @BindView(R.id.lc_dianya)
    LineChart lcDianya;
    @BindView(R.id.tv_dianya_bar)
    TextView tvDianyaBar;
    @BindView(R.id.tv_dianya_line)
    TextView tvDianyaLine;

    //电流
    @BindView(R.id.bc_dianliu)
    BarChart bcDianliu;
    @BindView(R.id.lc_dianliu)
    LineChart lcDianliu;
    @BindView(R.id.tv_dianliu_bar)
    TextView tvDianliuBar;
    @BindView(R.id.tv_dianliu_line)
    TextView tvDianliuLine;


    /**
     * Device id from the intent extra "id"; it is only used to fetch the live status.
     */
    private String devId;
    /**
     * Device number from the intent extra "devNum"; it is sent in every history request.
     */
    private String devNum;
    /**
     * Options for the road pop-up, filled from the live status answer; it stays empty until that
     * answer arrives.
     */
    private List<KeyValueModle> roadList = new ArrayList<>();
    /**
     * Road whose history is shown. It is null until the live status gives at least one road, and
     * getDatas must not run while it is null.
     */
    private KeyValueModle currentRoad = null;
    /**
     * Day being shown. getDatas appends the start and end times of a day to it, so it must hold
     * only the day part; the picker replaces it.
     */
    private String date = "" + AppUtils.getTime(1);
    /**
     * Records from the last non-empty successful answer. An empty or failed answer clears the
     * charts but leaves this list as it was.
     */
    private List<RoadHistoryDataListBean.RoadHistoryDataInfo> historyDataList = new ArrayList<>();

    /**
     * Reads the intent extras and routes all ten clickable views to onClick; no data is requested
     * here.
     */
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

    /**
     * Starts the load chain getLiveStatus, then setRoadList, then getDatas, after showing the
     * initial day.
     */
    @Override
    protected void initData() {
        tvDate.setText(date);
        getLiveStatus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_curve;
    }

    /**
     * The date and road views open pickers; each of the eight tab views switches its own metric's
     * pair between bar and line.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
                showTimeDialog();
                break;
            case R.id.tv_road:
                // The pop-up shows roadList as it is at this moment, so it is empty before the
                // live status answers. A selection sets currentRoad and reloads at once with the
                // current date.
                ListSelectPop pop = new ListSelectPop(activity, roadList);
                pop.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pop.showAsDropDown(tvRoad);
                pop.setXselectListener(new XselectListener() {
                    @Override
                    public void onSelect(KeyValueModle keyValueModle) {
                        currentRoad = keyValueModle;
                        tvRoad.setText(currentRoad.getValue() + "");
                        getDatas();
                    }
                });
                break;

            case R.id.tv_loudian_bar:
                showBarChart(tvLoudianBar, tvLoudianLine, bcLoudian, lcLoudian);
                break;
            case R.id.tv_loudian_line:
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
     * The progress dialog covers only the status call. It is dismissed on error or on an answer,
     * and the history call that follows shows none.
     */
    private void getLiveStatus() {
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
                    public void onNext(DeviceLiveStatusBean baseBean) {
                        dismissProgressDialog();
                        // An answer counts only with both the success code and the success flag.
                        // Otherwise, or with no roads, currentRoad stays null and no history is
                        // loaded.
                        if (baseBean.getCode() == Constant.SUCCESSCODE && baseBean.isSuccess()) {
                            if (baseBean.getResult() != null && baseBean.getResult().size() > 0) {
                                setRoadList(baseBean.getResult());
                            }
                        }
                    }
                });
    }

    /**
     * The first road becomes the default selection. Then every road, the first included, is added
     * as a pop-up option with the getNno value as key and the line name as label. roadList is
     * never cleared, so a second call would append duplicates.
     */
    private void setRoadList(List<DeviceLiveStatusBean.RoadInfo> datas) {
        //设置回路地址
        currentRoad = new KeyValueModle(datas.get(0).getNno(), datas.get(0).getLineName());
        tvRoad.setText(currentRoad.getValue() + "");

        for (DeviceLiveStatusBean.RoadInfo bean : datas) {
            KeyValueModle k = new KeyValueModle(bean.getNno(), bean.getLineName());
            roadList.add(k);
        }

        getDatas();
    }

    /**
     * Marks curTv as the active tab, white text on clolor_kai, and anotherTv as inactive with the
     * colours reversed. It then shows the bar chart and hides the line chart. setChartView fills
     * both charts, so switching needs no reload.
     */
    private void showBarChart(TextView curTv, TextView anotherTv, BarChart barChart, LineChart lineChart) {
        curTv.setTextColor(getResources().getColor(R.color.white));
        curTv.setBackgroundResource(R.color.clolor_kai);

        anotherTv.setTextColor(getResources().getColor(R.color.clolor_kai));
        anotherTv.setBackgroundResource(R.color.white);

        barChart.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.GONE);
    }

    /**
     * Same tab styling as showBarChart, but the line chart is shown and the bar chart hidden.
     */
    private void showLineChart(TextView curTv, TextView anotherTv, BarChart barChart, LineChart lineChart) {
        curTv.setTextColor(getResources().getColor(R.color.white));
        curTv.setBackgroundResource(R.color.clolor_kai);

        anotherTv.setTextColor(getResources().getColor(R.color.clolor_kai));
        anotherTv.setBackgroundResource(R.color.white);

        lineChart.setVisibility(View.VISIBLE);
        barChart.setVisibility(View.GONE);
    }

    /**
     * 显示时间选择器
     */
    private void showTimeDialog() {
        //获取系统时间
        String now = AppUtils.getTime(4);

        // now comes from AppUtils.getTime(4). It serves as the latest time that can be picked and,
        // cut to its first ten characters, as the opening day when date is empty; that cut needs
        // now to have at least ten characters, or substring throws.
        TimeSelector timeSelector;
        // The picker runs from a fixed earliest time up to the current time, so a future day
        // cannot be chosen. A pick replaces date and reloads the charts once a road is set.
        timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The label and date change even when no road is selected yet.
                tvDate.setText(time);
                date = time;
                // Without a road there is nothing to load yet. The date is kept for when one is.
                if (currentRoad == null) return;
                getDatas();
            }
        }, "1990-01-01 00:00:01", now);

        // Only year, month and day are picked.
        timeSelector.setMode(TimeSelector.MODE.YMD);
        // The picker opens on the current date value and falls back to today only when date is
        // empty.
        if (TextUtils.isEmpty(date))
            timeSelector.setShowDate(now.substring(0, 10));
        else
            timeSelector.setShowDate(date);
        timeSelector.setIsLoop(false);
        timeSelector.show();
    }

    /**
     * Requests all records of currentRoad from the start to the end of date: for a day D the range
     * is D 00:00:00 to D 23:59:59. Integer.parseInt throws NumberFormatException if the road key
     * is not a decimal integer, and a null currentRoad throws NullPointerException, so every
     * caller sets or checks the road first.
     */
    private void getDatas() {
        GetRoadHistoryDataRequestBean requestBean = new GetRoadHistoryDataRequestBean(
                devNum,
                Integer.parseInt(currentRoad.getStrKey()),
                date + " 00:00:00",
                date + " 23:59:59");
        Http.getHttpService().getRoadHistoryDataList(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RoadHistoryDataListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Network or parse errors clear all eight charts without a message, so curves
                    // of the previous road or day do not stay on screen.
                    @Override
                    public void onError(Throwable e) {
                        lcLoudian.clear();
                        lcWendu.clear();
                        lcDianliu.clear();
                        lcDianya.clear();

                        bcLoudian.clear();
                        bcWendu.clear();
                        bcDianliu.clear();
                        bcDianya.clear();
                    }

                    @Override
                    public void onNext(RoadHistoryDataListBean baseBean) {
                        // setChartView is only reached with at least one record, which its get(0)
                        // and Collections.max rely on.
                        if (baseBean.getCode() == Constant.SUCCESSCODE && baseBean.isSuccess()) {
                            if (baseBean.getResult() != null && baseBean.getResult().size() > 0) {
                                // The list is replaced, not appended to, so switching road or day
                                // never mixes records.
                                historyDataList.clear();
                                historyDataList.addAll(baseBean.getResult());

                                setChartView();
                            } else {
                                lcLoudian.clear();
                                lcWendu.clear();
                                lcDianliu.clear();
                                lcDianya.clear();

                                bcLoudian.clear();
                                bcWendu.clear();
                                bcDianliu.clear();
                                bcDianya.clear();
                                // An empty successful answer clears every chart and tells the user
                                // there is no data.
                                ToastUtils.showToast(activity, "暂无数据");
                            }
                        } else {
                            lcLoudian.clear();
                            lcWendu.clear();
                            lcDianliu.clear();
                            lcDianya.clear();

                            bcLoudian.clear();
                            bcWendu.clear();
                            bcDianliu.clear();
                            bcDianya.clear();
                            ToastUtils.showToast(activity, baseBean.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * The type of the first record chooses the layout. "128" or "224" gives one series per metric
     * over all records. Any other value gives the four-series layout, which sorts records by type
     * into a main series and A, B and C series.
     */
    private void setChartView() {
        if (!historyDataList.get(0).getType().equals("128")
                && !historyDataList.get(0).getType().equals("224")) {//三相曲线
            List<String> loudianDateList = new ArrayList<>();
            List<String> wenduDateList = new ArrayList<>();
            List<String> dianyaDateList = new ArrayList<>();
            List<String> dianliuDateList = new ArrayList<>();

            List<Integer> loudianIndexList = new ArrayList<>();
            List<Integer> wenduIndexList = new ArrayList<>();
            List<Integer> dianyaIndexList = new ArrayList<>();
            List<Integer> dianliuIndexList = new ArrayList<>();

            //主路
            List<Float> loudianList = new ArrayList<>();
            List<Float> wenduList = new ArrayList<>();
            List<Float> dianyaList = new ArrayList<>();
            List<Float> dianliuList = new ArrayList<>();

            //A相
            List<Float> wenduAList = new ArrayList<>();
            List<Float> dianyaAList = new ArrayList<>();
            List<Float> dianliuAList = new ArrayList<>();

            //B相
            List<Float> wenduBList = new ArrayList<>();
            List<Float> dianyaBList = new ArrayList<>();
            List<Float> dianliuBList = new ArrayList<>();

            //C相
            List<Float> wenduCList = new ArrayList<>();
            List<Float> dianyaCList = new ArrayList<>();
            List<Float> dianliuCList = new ArrayList<>();

            // One colour per series, in the order main, A, B, C that the lists of lists below use;
            // the loudian line chart gets no colours.
            int[] colors = {Color.rgb(181, 194, 202), Color.rgb(245, 230, 191), Color.rgb(129, 216, 200),
                    Color.rgb(108, 176, 223)};

            // Shared legend titles: slot 0 is overwritten with each metric's name before that
            // metric is drawn, and slots 1 to 3 keep the phase names.
            List<String> titleList = new ArrayList<>();
            titleList.add("主路");
            titleList.add("A相");
            titleList.add("B相");
            titleList.add("C相");

            // Only records of type "132" or "228" add an x label and a 1-based index, so three
            // such records give labels t1, t2, t3 and indexes 1, 2, 3. Phase records only append
            // values, which line up with the labels by position alone. Records of any other type
            // are dropped.
            for (RoadHistoryDataListBean.RoadHistoryDataInfo info : historyDataList) {
                if (info.getType().equals("132") || info.getType().equals("228")) {
                    loudianDateList.add("" + info.getTime());
                    wenduDateList.add("" + info.getTime());
                    dianyaDateList.add("" + info.getTime());
                    dianliuDateList.add("" + info.getTime());

                    loudianIndexList.add(loudianIndexList.size() + 1);
                    wenduIndexList.add(wenduIndexList.size() + 1);
                    dianyaIndexList.add(dianyaIndexList.size() + 1);
                    dianliuIndexList.add(dianliuIndexList.size() + 1);

                    // getLouDian values come only from main records; phase records contribute only
                    // getWenDu, getDianYa and getDianLiu.
                    loudianList.add(StringUtils.str2Float(info.getLouDian()));
                    wenduList.add(StringUtils.str2Float(info.getWenDu()));
                    dianyaList.add(StringUtils.str2Float(info.getDianYa()));
                    dianliuList.add(StringUtils.str2Float(info.getDianLiu()));
                } else if (info.getType().equals("133") || info.getType().equals("229")) {
                    wenduAList.add(StringUtils.str2Float(info.getWenDu()));
                    dianyaAList.add(StringUtils.str2Float(info.getDianYa()));
                    dianliuAList.add(StringUtils.str2Float(info.getDianLiu()));
                } else if (info.getType().equals("134") || info.getType().equals("230")) {
                    wenduBList.add(StringUtils.str2Float(info.getWenDu()));
                    dianyaBList.add(StringUtils.str2Float(info.getDianYa()));
                    dianliuBList.add(StringUtils.str2Float(info.getDianLiu()));
                } else if (info.getType().equals("135") || info.getType().equals("231")) {
                    wenduCList.add(StringUtils.str2Float(info.getWenDu()));
                    dianyaCList.add(StringUtils.str2Float(info.getDianYa()));
                    dianliuCList.add(StringUtils.str2Float(info.getDianLiu()));
                }
            }
            //漏电
            List<List<Float>> loudianListList = new ArrayList<>();
            loudianListList.add(loudianList);
            List<String> loudianTitleList = new ArrayList<>();
            loudianTitleList.add("漏电");
            MPChartHelper.setLinesChart4(lcLoudian, loudianDateList, loudianListList, loudianTitleList, false, null, null, 0);
            MPChartHelper.setBarChart2(bcLoudian, loudianDateList, loudianList, "", 9.0f, null);

            //温度
            List<List<Float>> wenduListList = new ArrayList<>();
            wenduListList.add(wenduList);
            wenduListList.add(wenduAList);
            wenduListList.add(wenduBList);
            wenduListList.add(wenduCList);
            // Each remaining metric draws four series. setFourBarChart gets the 1-based index list
            // as x positions and the time labels as a separate list.
            titleList.set(0, "温度");
            MPChartHelper.setLinesChart4(lcWendu, wenduDateList, wenduListList, titleList, false, colors, null, 0);
            MPChartHelper.setFourBarChart(bcWendu, wenduIndexList, wenduList, wenduAList, wenduBList, wenduCList,
                    titleList.get(0), titleList.get(1), titleList.get(2), titleList.get(3), wenduDateList);

            //电压
            List<List<Float>> dianyaListList = new ArrayList<>();
            dianyaListList.add(dianyaList);
            dianyaListList.add(dianyaAList);
            dianyaListList.add(dianyaBList);
            dianyaListList.add(dianyaCList);
            titleList.set(0, "电压");
            MPChartHelper.setLinesChart4(lcDianya, dianyaDateList, dianyaListList, titleList, false, colors, null, 0);
            MPChartHelper.setFourBarChart(bcDianya, dianyaIndexList, dianyaList, dianyaAList, dianyaBList, dianyaCList,
                    titleList.get(0), titleList.get(1), titleList.get(2), titleList.get(3), dianyaDateList);

            //电流
            List<List<Float>> dianliuListList = new ArrayList<>();
            dianliuListList.add(dianliuList);
            dianliuListList.add(dianliuAList);
            dianliuListList.add(dianliuBList);
            dianliuListList.add(dianliuCList);
            titleList.set(0, "电流");
            MPChartHelper.setLinesChart4(lcDianliu, dianliuDateList, dianliuListList, titleList, false, colors, null, 0);
            MPChartHelper.setFourBarChart(bcDianliu, dianliuIndexList, dianliuList, dianliuAList, dianliuBList, dianliuCList,
                    titleList.get(0), titleList.get(1), titleList.get(2), titleList.get(3), dianliuDateList);
        } else {//单路曲线
            // Single-series layout: every record, whatever its type, adds one time label and one
            // value for each metric.
            List<String> timeList = new ArrayList<>();

            List<Float> loudianList = new ArrayList<>();
            List<Float> wenduList = new ArrayList<>();
            List<Float> dianyaList = new ArrayList<>();
            List<Float> dianliuList = new ArrayList<>();

            for (RoadHistoryDataListBean.RoadHistoryDataInfo info : historyDataList) {
                timeList.add(info.getTime());
                loudianList.add(StringUtils.str2Float(info.getLouDian()));
                wenduList.add(StringUtils.str2Float(info.getWenDu()));
                dianyaList.add(StringUtils.str2Float(info.getDianYa()));
                dianliuList.add(StringUtils.str2Float(info.getDianLiu()));
            }
            // Collections.max has values to compare here because historyDataList is non-empty.
            // Each maximum goes to setLinesChart2 together with its series.
            float maxLoudianValue = Collections.max(loudianList);
            float maxWenduValue = Collections.max(wenduList);
            float maxDianyaValue = Collections.max(dianyaList);
            float maxDianliuValue = Collections.max(dianliuList);

            //漏电
            List<List<Float>> loudianListList = new ArrayList<>();
            loudianListList.add(loudianList);
            List<String> loudianTitleList = new ArrayList<>();
            loudianTitleList.add("漏电");
            MPChartHelper.setLinesChart2(lcLoudian, timeList, loudianListList, loudianTitleList, false, null, null, maxLoudianValue, false);
            MPChartHelper.setBarChart2(bcLoudian, timeList, loudianList, "", 9f, null);

            //温度
            List<List<Float>> wenduListList = new ArrayList<>();
            wenduListList.add(wenduList);
            List<String> wenduTitleList = new ArrayList<>();
            wenduTitleList.add("温度");
            MPChartHelper.setLinesChart2(lcWendu, timeList, wenduListList, wenduTitleList, false, null, null, maxWenduValue, false);
            MPChartHelper.setBarChart2(bcWendu, timeList, wenduList, "", 9f, null);

            //电压
            List<List<Float>> dianyaListList = new ArrayList<>();
            dianyaListList.add(dianyaList);
            List<String> dianyaTitleList = new ArrayList<>();
            dianyaTitleList.add("电压");
            MPChartHelper.setLinesChart2(lcDianya, timeList, dianyaListList, dianyaTitleList, false, null, null, maxDianyaValue, false);
            MPChartHelper.setBarChart2(bcDianya, timeList, dianyaList, "", 9f, null);

            //电流
            List<List<Float>> dianliuListList = new ArrayList<>();
            dianliuListList.add(dianliuList);
            List<String> dianliuTitleList = new ArrayList<>();
            dianliuTitleList.add("电流");
            MPChartHelper.setLinesChart2(lcDianliu, timeList, dianliuListList, dianliuTitleList, false, null, null, maxDianliuValue, false);
            MPChartHelper.setBarChart2(bcDianliu, timeList, dianliuList, "", 9f, null);
        }
    }
}
