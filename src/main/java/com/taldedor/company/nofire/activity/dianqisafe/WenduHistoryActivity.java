/*
 * Draws a line chart of one device's history for the quantity named by the type extra, either hour
 * by hour for one day or day by day for one month. The day and month tabs reset selectDate to the
 * current day or month, set dateType to match, and call getChartData. getChartData splits the date
 * into parts and posts the request. handlerChartData turns the sparse results into a full series
 * with zeros in the gaps and passes it to MPChartHelper. selectDate and dateType are shared state,
 * and each tab handler sets them together so they always agree.
 */
package com.taldedor.company.nofire.activity.dianqisafe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.mpChart.MPChartHelper;
import com.taldedor.company.nofire.requestbean.DianqiChartRequestBean;
import com.taldedor.company.nofire.resultbean.DianqiChartListBean;
import com.taldedor.company.nofire.utils.DateUtils;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 温度的历史趋势
 */
public class WenduHistoryActivity extends BaseActivity {

    @BindView(R.id.linechart)
    LineChart lineChart;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    private WenduHistoryActivity activity;
    private String projectId = "";
    private String devId = "";
    private String address = "";
    private String type = "";

    private String selectDate = "";
    /**
     * Also sent in the request as "0" or "1", and it decides how many parts getChartData reads
     * from selectDate.
     */
    private int dateType = 0; //0日，1月

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setBackVisible(true);
        // The type extra names the series in the title, in the request and in the chart legend.
        type = getIntent().getStringExtra("type");
        setTitle(type + "历史趋势");
        projectId = getIntent().getStringExtra("projectId");
        devId = getIntent().getStringExtra("devId");
        address = getIntent().getStringExtra("address");
    }

    @Override
    protected void initData() {
        // Starts in day mode, matching the initial dateType of 0.
        selectDate = DateUtils.getCurrentYMD();
        tvDate.setText(selectDate);
        tvAddress.setText("" + address);
        getChartData();
    }

    @OnClick({R.id.tv_month, R.id.tv_day,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_day:
                tvDay.setTextColor(getResources().getColor(R.color.white));
                tvDay.setBackgroundResource(R.color.clolor_kai);
                tvMonth.setTextColor(getResources().getColor(R.color.clolor_666666));
                tvMonth.setBackgroundResource(R.color.white);

                // Switching tabs always goes back to the current day or month; no other date is
                // chosen on this screen.
                selectDate = DateUtils.getCurrentYMD();
                tvDate.setText(selectDate);

                dateType = 0;
                getChartData();
                break;
            case R.id.tv_month:
                tvMonth.setTextColor(getResources().getColor(R.color.white));
                tvMonth.setBackgroundResource(R.color.clolor_kai);
                tvDay.setTextColor(getResources().getColor(R.color.clolor_666666));
                tvDay.setBackgroundResource(R.color.white);

                selectDate = DateUtils.getCurrentYM();
                tvDate.setText(selectDate);

                dateType = 1;
                getChartData();
                break;
        }
    }

    private void getChartData() {
        // Day mode reads three dash-separated parts and month mode two, so a selectDate with fewer
        // parts throws here.
        String[] dateParts = selectDate.split("-");
        String year = "";
        String month = "";
        String day = "";
        if (dateType == 0) {
            year = dateParts[0];
            month = dateParts[1];
            day = dateParts[2];
        } else {
            year = dateParts[0];
            month = dateParts[1];
            day = "";
        }
        // In month mode, day is sent as an empty string.
        DianqiChartRequestBean bean = new DianqiChartRequestBean(projectId, devId, type, dateType + "", year, month, day);

        Http.getHttpService().getDianqiChartData(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DianqiChartListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(DianqiChartListBean bean) {
                        if (bean.isSuccess() && bean.getCode() == Constant.SUCCESSCODE) {
                            handlerChartData(bean.getResult());

                        } else {
                            ToastUtils.showToast(activity, "" + bean.getMessage());
                        }
                    }
                });
    }

    private void handlerChartData(List<DianqiChartListBean.Result> result) {
        // Clears the previous series before the new one is built.
        lineChart.clear();

        List<String> xValue = new ArrayList<>();
        List<Float> yValue = new ArrayList<>();
        if (dateType == 0) {
            // There are 24 hour slots starting at zero. A result whose time equals i overwrites
            // slot i, so results of 5.0 at time 3 and 2.5 at time 10 give 24 values that are zero
            // except index 3 and index 10. A time outside 0 to 23 is ignored, and with duplicate
            // times the later result wins.
            for (int i = 0; i < 24; i++) {
                xValue.add("" + i);
                yValue.add(0f);

                for (DianqiChartListBean.Result bean : result) {
                    if (bean.getTime() == i) {
                        yValue.set(i, bean.getNum());
                    }
                }
            }
        } else {

            String[] split = selectDate.split("-");
            // The month's day count sets the slots. Day i is stored at index i - 1, so day 1 lands
            // at index 0 and a result with time 0 is ignored.
            int days = DateUtils.getMonthOfDay(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
            for (int i = 1; i <= days; i++) {
                xValue.add("" + i);
                yValue.add(0f);

                for (DianqiChartListBean.Result bean : result) {
                    if (bean.getTime() == i) {
                        yValue.set(i - 1, bean.getNum());
                    }
                }
            }

        }
        // The maximum is taken over the padded list, so an empty result gives all zeros and a
        // maximum of 0.
        float max = Collections.max(yValue);
        List<String> legendName = new ArrayList<String>();
        legendName.add(type);

        // A single series with a single legend name, both built from type.
        List<List<Float>> yVal = new ArrayList<>();
        yVal.add(yValue);

        MPChartHelper.setLinesChart2(lineChart, xValue, yVal, legendName, false,
                null, null, max, false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_wendu;
    }
}
