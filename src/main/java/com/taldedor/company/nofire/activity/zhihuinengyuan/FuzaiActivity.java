/*
 * Shows electrical load for one project in three charts: hourly yesterday against today, daily
 * last week against this week, and monthly last year against this year. initData fires three
 * independent requests with the projectId extra. Each request, on success with
 * Constant.SUCCESSCODE, turns its result list into label and value lists and hands them to
 * MPChartHelper, so the charts fill in whatever order the responses arrive. A network error shows
 * a toast and leaves that chart untouched; an unsuccessful response is ignored silently.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.graphics.Color;
import android.os.Bundle;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.mpChart.MPChartHelper;
import com.taldedor.company.nofire.resultbean.FuzaiListBean;
import com.taldedor.company.nofire.utils.DateUtils;
import com.taldedor.company.nofire.utils.LogUtils;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FuzaiActivity extends BaseActivity {

    private FuzaiActivity activity;
    @BindView(R.id.lc_day)
    LineChart lcDay;
    @BindView(R.id.lc_week)
    LineChart lcWeek;
    @BindView(R.id.bc_year)
    BarChart bcYear;

    /**
     * Read from the intent in initView and passed to all three requests.
     */
    private String projectId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fuzai;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("负载");
        setBackVisible(true);
        this.projectId = getIntent().getStringExtra("projectId");
        LogUtils.e("项目id", projectId);
    }

    @Override
    protected void initData() {
        getDayData();
        getWeekData();
        getYearData();
    }

    private void getDayData() {
        Http.getHttpService().getFuzaiDay(projectId, 2).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FuzaiListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(FuzaiListBean bean) {
                        if (bean.isSuccess() && bean.code == Constant.SUCCESSCODE) {
                            setLcDay(bean.getResult());
                        }
                    }
                });
    }

    private void getWeekData() {
        Http.getHttpService().getFuzaiWeek(projectId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FuzaiListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(FuzaiListBean bean) {
                        if (bean.isSuccess() && bean.code == Constant.SUCCESSCODE) {
                            setLcWeek(bean.getResult());
                        }
                    }
                });
    }

    private void getYearData() {
        Http.getHttpService().getFuzaiYear(projectId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FuzaiListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(FuzaiListBean bean) {
                        if (bean.isSuccess() && bean.code == Constant.SUCCESSCODE) {
                            setBcYear(bean.getResult());
                        }
                    }
                });

    }

    private void setLcDay(List<FuzaiListBean.Result> result) {
        List<String> xValues = new ArrayList<>();
        List<Float> yValues1 = new ArrayList<>();
        List<Float> yValues2 = new ArrayList<>();
        // 当前小时
        int hour = Integer.parseInt(DateUtils.getCurrenth());
        LogUtils.e("当前时间", DateUtils.getCurrentMonth() + "--" + DateUtils.getCurrenth() + "--" + DateUtils.getTodayWeekInt());
        for (FuzaiListBean.Result res : result) {
            xValues.add(res.getTime());
            // Today's series, taken from getPrePower, stops at the current hour while the other
            // series keeps every point. At hour 14 with times "0" to "23", it gets 15 values
            // against 24. Times are compared as integers, so they must be numeric strings.
            if (Integer.parseInt(res.getTime()) <= hour) {
                yValues1.add(res.getPrePower());
            }
            yValues2.add(res.getAfterPower());
        }

        // The larger of the two series' peaks goes to the chart helper; for example, peaks 3.2 and
        // 4.5 give 4.5. Both lists need at least one value, since Collections.max throws on an
        // empty list.
        float yValues1Max = Collections.max(yValues1);
        float yValues2Max = Collections.max(yValues2);
        float max = yValues1Max >= yValues2Max ? yValues1Max : yValues2Max;


        List<String> names = new ArrayList<>();
        names.add("昨日负载（单位：千瓦·时）");
        names.add("今日负载（单位：千瓦·时）");

        int[] colours = new int[]{Color.rgb(0, 193, 212), Color.rgb(255, 78, 50),};

        // Series, names and colours pair up by index: the getAfterPower list comes first with the
        // yesterday label and cyan, and the getPrePower list comes second with the today label and
        // red-orange.
        List<List<Float>> yValues = new ArrayList<>();
        yValues.add(yValues2);
        yValues.add(yValues1);
        MPChartHelper.setLinesChart2(lcDay, xValues, yValues, names, false, colours, null, max, false);
    }

    private void setLcWeek(List<FuzaiListBean.Result> result) {
        List<String> xValues = new ArrayList<>();
        List<Float> yValues1 = new ArrayList<>();
        List<Float> yValues2 = new ArrayList<>();
        int week = DateUtils.getTodayWeekInt();
        for (FuzaiListBean.Result res : result) {
            String time = res.getTime();
            // Times "1" to "7" map to weekday labels starting at Monday; any other time adds no
            // label.
            switch (time) {
                case "1":
                    xValues.add("周一");
                    break;
                case "2":
                    xValues.add("周二");
                    break;
                case "3":
                    xValues.add("周三");
                    break;
                case "4":
                    xValues.add("周四");
                    break;
                case "5":
                    xValues.add("周五");
                    break;
                case "6":
                    xValues.add("周六");
                    break;
                case "7":
                    xValues.add("周日");
                    break;
            }
            // As in the day chart, this week's series keeps only days up to today's weekday
            // number. With week 3 and times "1" to "7", it gets 3 values while last week's gets 7.
            if (Integer.parseInt(res.getTime()) <= week) {
                yValues1.add(res.getPrePower());
            }
            yValues2.add(res.getAfterPower());
        }

        float yValues1Max = Collections.max(yValues1);
        float yValues2Max = Collections.max(yValues2);
        float max = yValues1Max >= yValues2Max ? yValues1Max : yValues2Max;


        List<String> names = new ArrayList<>();
        names.add("上周负载（单位：千瓦·时）");
        names.add("本周负载（单位：千瓦·时）");

        int[] colours = new int[]{Color.rgb(0, 193, 212), Color.rgb(255, 78, 50),};

        // Same ordering as the day chart: getAfterPower values with the last-week label come
        // first, then getPrePower with this week.
        List<List<Float>> yValues = new ArrayList<>();
        yValues.add(yValues2);
        yValues.add(yValues1);
        MPChartHelper.setLinesChart2(lcWeek, xValues, yValues, names, false, colours, null, max, false);
    }

    private void setBcYear(List<FuzaiListBean.Result> results) {
        List<String> xValue = new ArrayList<>();
        List<Integer> xValues = new ArrayList<Integer>();
        List<Float> yQuShi1 = new ArrayList<Float>();
        List<Float> yQuShi2 = new ArrayList<Float>();
        int currentYearMonth = Integer.parseInt(DateUtils.getCurrentMonth());
        // The helper receives thirteen fixed x positions, 0 to 12, however many months come back;
        // the month labels are built from the results below.
        for (int i = 0; i < 13; i++) {
            xValues.add(i);
        }
        for (FuzaiListBean.Result result : results) {
            // Each result gives a label such as "3月" and one value per series; unlike the line
            // charts, both series keep every month.
            xValue.add(result.getTime() + "月");
            yQuShi1.add(result.getPrePower());
            yQuShi2.add(result.getAfterPower());
        }

        // getAfterPower values go with the last-year label and getPrePower with this year, the
        // same pairing as the line charts.
        MPChartHelper.setTwoBarChart(bcYear, xValues, yQuShi2, yQuShi1, "去年负载（单位：千瓦·时）", "今年负载（单位：千瓦·时）", xValue);

    }

}
