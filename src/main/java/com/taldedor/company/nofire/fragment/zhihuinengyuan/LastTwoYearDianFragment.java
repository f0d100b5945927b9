/*
 * Loads two years of electricity data for the current project and draws it in three charts plus
 * one summary line. getLastTwoYear fetches a result map keyed by year strings, "tongbi" and
 * "zengzhang", and passes it to handleTwoYearData on a successful reply. handleTwoYearData builds
 * a monthly bar chart comparing both years and a year-on-year line for the months so far this
 * year. It also draws a horizontal bar of this year's and last year's totals and writes their
 * difference as text.
 */
package com.taldedor.company.nofire.fragment.zhihuinengyuan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.zhihuinengyuan.DianLiangActivity;
import com.taldedor.company.nofire.base.BaseFragment;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.mpChart.MPChartHelper;
import com.taldedor.company.nofire.resultbean.LastTwoYearDianBean;
import com.taldedor.company.nofire.utils.DateUtils;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LastTwoYearDianFragment extends BaseFragment {
    @BindView(R.id.bc_month)
    BarChart bcMonth;
    @BindView(R.id.lc_tongbi)
    LineChart lcTongbi;
    @BindView(R.id.bc_year)
    HorizontalBarChart bcYear;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;

    private Activity activity;

    @Override
    public int loadWindowLayout() {
        return R.layout.fragment_last_two_year_dian;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        activity = getActivity();
        getLastTwoYear();
    }

    private void getLastTwoYear() {
        // The project id is read from the static field on DianLiangActivity when the request
        // fires, so that field must already hold the project before this fragment loads.
        Http.getHttpService().getLastTwoYearDian(DianLiangActivity.projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LastTwoYearDianBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(LastTwoYearDianBean lastTwoYearDianBean) {
                        // Charts are drawn only for success with code 200. Other replies are
                        // ignored and the charts stay empty.
                        if (lastTwoYearDianBean.isSuccess() && lastTwoYearDianBean.getCode() == Constant.SUCCESSCODE) {
                            Map<String, Map> map = lastTwoYearDianBean.getResult();
                            handleTwoYearData(map);
                        }
                    }
                });

    }

    /**
     * The map is expected to hold keys "Y-01" to "Y-12" for the current year Y and for Y-1, plus
     * month keys in "tongbi" and the keys "thisYear" and "lastYear" in "zengzhang".
     */
    private void handleTwoYearData(Map<String, Map> twoDataMap) {

        // The year string is used both as a key of the outer map and as the prefix of each month
        // key, so its format must match the server's keys.
        String thisYear = DateUtils.getCurrentYear();
        Map<String, Double> thisYearMap = twoDataMap.get(thisYear);
        int year = Integer.parseInt(thisYear);
        // The previous year's key is built by parsing the year and subtracting 1, so a current
        // year of Y looks up the string for Y-1.
        Map<String, Double> lastYearMap = twoDataMap.get((year - 1) + "");
        List<Integer> month = new ArrayList<>();
        List<String> month2 = new ArrayList<>();
        List<Float> thisYearList = new ArrayList<>();
        List<Float> lastYearList = new ArrayList<>();

        // month holds the 13 positions 0 to 12, while month2 holds 12 labels for months 1 to 12,
        // since i = 0 gets no label.
        for (int i = 0; i < 13; i++) {
            month.add(i);
            if (i > 0) {
                month2.add(i + "月");
            }
        }

        // If a year's map is absent, its list stays empty and the bar chart gets an empty series
        // for that year.
        if (thisYearMap != null) {
            float yidu = (float) (thisYearMap.get(thisYear + "-01").doubleValue());
            float erdu = (float) (thisYearMap.get(thisYear + "-02").doubleValue());
            float sandu = (float) (thisYearMap.get(thisYear + "-03").doubleValue());
            float sidu = (float) (thisYearMap.get(thisYear + "-04").doubleValue());
            float wudu = (float) (thisYearMap.get(thisYear + "-05").doubleValue());
            float liudu = (float) (thisYearMap.get(thisYear + "-06").doubleValue());
            float qidu = (float) (thisYearMap.get(thisYear + "-07").doubleValue());
            float badu = (float) (thisYearMap.get(thisYear + "-08").doubleValue());
            float jiudu = (float) (thisYearMap.get(thisYear + "-09").doubleValue());
            float shidu = (float) (thisYearMap.get(thisYear + "-10").doubleValue());
            float shiyidu = (float) (thisYearMap.get(thisYear + "-11").doubleValue());
            float shierdu = (float) (thisYearMap.get(thisYear + "-12").doubleValue());
            thisYearList.add(yidu);
            thisYearList.add(erdu);
            thisYearList.add(sandu);
            thisYearList.add(sidu);
            thisYearList.add(wudu);
            thisYearList.add(liudu);
            thisYearList.add(qidu);
            thisYearList.add(badu);
            thisYearList.add(jiudu);
            thisYearList.add(shidu);
            thisYearList.add(shiyidu);
            thisYearList.add(shierdu);
        }

        if (lastYearMap != null) {
            float yidu = (float) (lastYearMap.get(year - 1 + "-01").doubleValue());
            float erdu = (float) (lastYearMap.get((year - 1) + "-02").doubleValue());
            float sandu = (float) (lastYearMap.get((year - 1) + "-03").doubleValue());
            float sidu = (float) (lastYearMap.get((year - 1) + "-04").doubleValue());
            float wudu = (float) (lastYearMap.get((year - 1) + "-05").doubleValue());
            float liudu = (float) (lastYearMap.get((year - 1) + "-06").doubleValue());
            float qidu = (float) (lastYearMap.get((year - 1) + "-07").doubleValue());
            float badu = (float) (lastYearMap.get((year - 1) + "-08").doubleValue());
            float jiudu = (float) (lastYearMap.get((year - 1) + "-09").doubleValue());
            float shidu = (float) (lastYearMap.get((year - 1) + "-10").doubleValue());
            float shiyidu = (float) (lastYearMap.get((year - 1) + "-11").doubleValue());
            float shierdu = (float) (lastYearMap.get((year - 1) + "-12").doubleValue());
            lastYearList.add(yidu);
            lastYearList.add(erdu);
            lastYearList.add(sandu);
            lastYearList.add(sidu);
            lastYearList.add(wudu);
            lastYearList.add(liudu);
            lastYearList.add(qidu);
            lastYearList.add(badu);
            lastYearList.add(jiudu);
            lastYearList.add(shidu);
            lastYearList.add(shiyidu);
            lastYearList.add(shierdu);
        }

        // Last year's values are passed before this year's, in the same order as the two year
        // labels that follow.
        MPChartHelper.setTwoBarChart(bcMonth, month, lastYearList, thisYearList, (year - 1) + "", thisYear, month2);

        Map<String, Double> tongbiMap = twoDataMap.get("tongbi");
        Map<String, Double> zengzhangMap = twoDataMap.get("zengzhang");

        // The line chart covers only months 1 through the current month. For example, month 3
        // reads "Y-01", "Y-02" and "Y-03" from tongbi and labels them 1月 to 3月.
        int index = Integer.parseInt(DateUtils.getCurrentMonth());
        List<Float> yuefenList = new ArrayList<>();
        List<String> yuefen = new ArrayList<>();

        for (int i = 1; i <= index; i++) {
            // Months below 10 need a leading zero to match the "Y-0i" key format, and months 10 to
            // 12 are used as is.
            if (i < 10) {
                yuefenList.add((float) (tongbiMap.get(thisYear + "-0" + i).doubleValue()));
            } else {
                yuefenList.add((float) (tongbiMap.get(thisYear + "-" + i).doubleValue()));
            }
            yuefen.add(i + "月");
        }

        // The largest year-on-year value is handed to the line chart helper together with the
        // data.
        float max = Collections.max(yuefenList);
        List<String> legends = new ArrayList<>();
        legends.add("电量同比");
        List<List<Float>> mdata = new ArrayList<>();
        mdata.add(yuefenList);

        MPChartHelper.setLinesChart2(lcTongbi, yuefen, mdata, legends, false, null, null, max, false);

        List<Integer> y = new ArrayList<>();
        List<String> yea = new ArrayList<>();
        List<Float> shu = new ArrayList<>();

        y.add(0);
        y.add(1);
        y.add(2);

        // Labels and values are added in matching order, this year first and then last year, so
        // each bar gets its own total.
        yea.add("今年");
        yea.add("去年");
        float lastY = (float) (zengzhangMap.get("lastYear").doubleValue());
        float thisY = (float) (zengzhangMap.get("thisYear").doubleValue());
        shu.add(thisY);
        shu.add(lastY);

        bcYear.setDrawValueAboveBar(true);
        MPChartHelper.setBarChartHorizontal(bcYear, yea, shu, "", 9f, null);
        // The difference is always printed as a positive float. For example, thisY 1200 and lastY
        // 1000 give the over-usage text with 200.0, and the reverse gives the saving text with
        // 200.0.
        if (thisY > lastY) {
            tvDescribe.setText("用电量对比去年1-" + index + "月超出" + (thisY - lastY) + "度");

        } else {
            tvDescribe.setText("用电量对比去年1-" + index + "月节约" + (lastY - thisY) + "度");
        }
    }
}
