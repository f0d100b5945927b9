/*
 * Shows a paged, pull-to-refresh list of alarm records filtered by project, device, alarm type,
 * handling status and a date range. Initial filters come from intent extras, and the date range
 * falls back to values from DateUtils when "start" or "end" is absent. The date pickers and the
 * two drop-down selectors each change one field, reset page to 1 and reload. Every load goes
 * through getWarnList, which builds a WarnListRequestBean from the current fields; its observer
 * replaces the list for page 1 or appends for later pages. The page counter is shared by all
 * triggers and is rolled back when a later page fails.
 */
package com.taldedor.company.nofire.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.WarnListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.dialogPopup.ListSelectPop;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.listener.XselectListener;
import com.taldedor.company.nofire.requestbean.WarnListRequestBean;
import com.taldedor.company.nofire.resultbean.KeyValueModle;
import com.taldedor.company.nofire.resultbean.WarnListBean;
import com.taldedor.company.nofire.utils.AppUtils;
import com.taldedor.company.nofire.utils.DateUtils;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.taldedor.company.nofire.view.timeselector.TimeSelector;
import com.h.widget.pulltorefresh.PullToRefreshBase;
import com.h.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WarnListActivity extends BaseActivity {
    private WarnListActivity activity;

    /**
     * Rows shown by warnListAdapter; getWarnList's observer clears this list for page 1 and
     * appends to it for later pages, then notifies the adapter.
     */
    private List<WarnListBean.Record> recordList = new ArrayList<>();
    private WarnListAdapter warnListAdapter;
    @BindView(R.id.pulltorefreshlistview)
    PullToRefreshListView pullToRefreshListView;

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    /**
     * Request filters sent by getWarnList; these initial values go out when the intent carries no
     * matching extra. The status selector writes its key into type and the alarm-type selector
     * writes into filter.
     */
    private String projectId="";
    private int type=0;
    private String devNum="";
    private int filter=0;
    private String startTime="";
    private String endTime="";
    /**
     * 1-based page number sent as pageNo; pull-down and every filter change set it to 1, and
     * pull-up increments it before loading.
     */
    private int  page=1;


    private ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warn_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("报警记录");
        setBackVisible(true);
        if (getIntent().hasExtra("projectId")) {
            projectId=getIntent().getStringExtra("projectId");
        }
        if (getIntent().hasExtra("devNum")){
            devNum=getIntent().getStringExtra("devNum");
        }
        if (getIntent().hasExtra("type")){
            type=getIntent().getIntExtra("type",0);
        }
        if (getIntent().hasExtra("start")){
            startTime=getIntent().getStringExtra("start");
        }else {
            startTime = DateUtils.getFirdtDayOfthisMouth();
        }
        if (getIntent().hasExtra("end")){
            endTime=getIntent().getStringExtra("end");
        }else {
            endTime = DateUtils.getCurrentYMD();
        }

        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        // The adapter goes on the inner ListView that PullToRefreshListView wraps, not on the
        // wrapper itself.
        listView =pullToRefreshListView.getRefreshableView();
        warnListAdapter =new WarnListAdapter(activity, recordList);
        listView.setAdapter(warnListAdapter);
        pullToRefreshListView.setPullRefreshEnabled(true);
        // Both gestures are enabled: pulling down reloads from page 1, and pulling up asks for the
        // next page.
        pullToRefreshListView.setPullLoadEnabled(true);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=1;
                getWarnList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getWarnList();
            }


        });
    }

    @Override
    protected void initData() {
        // The first load runs with the intent-derived filters before any listener is attached.
        getWarnList();
        // 开始时间
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currTime is the picker's upper bound and, when no start date is set, the source
                // of the shown date through its first ten characters.
                String currTime = AppUtils.getTime(4);
                TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // Plain string comparison stands in for date comparison and orders
                        // correctly only while both values share the same fixed-width
                        // year-month-day form. A rejected pick leaves startTime and the list
                        // unchanged.
                        if (time.compareTo(endTime) > 0) {
                            ToastUtils.showToast(activity, "开始时间不能晚于结束时间");
                        } else {
                            tvStartTime.setText(time);
                            startTime=time;
                            page=1;
                            getWarnList();
                        }
                    }
                }, "2000-01-01 00:00:00", currTime);
                timeSelector.setMode(TimeSelector.MODE.YMD);
                if (TextUtils.isEmpty(startTime))
                    timeSelector.setShowDate(currTime.substring(0, 10));
                else
                    timeSelector.setShowDate(startTime);
                timeSelector.setIsLoop(false);
                timeSelector.show();
            }
        });
        // 结束时间
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currTime = AppUtils.getTime(4);
                TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The same lexical check runs in the other direction; equal start and end
                        // dates pass, since compareTo then returns 0.
                        if (startTime.compareTo(time) > 0) {
                            ToastUtils.showToast(activity, "结束时间不能早于开始时间");
                        } else {
                            tvEndTime.setText(time);
                            endTime = time;
                            page=1;
                            getWarnList();
                        }

                    }
                }, "2000-01-01 00:00:00", currTime);
                timeSelector.setMode(TimeSelector.MODE.YMD);
                if (TextUtils.isEmpty(endTime))
                    timeSelector.setShowDate(currTime.substring(0, 10));
                else
                    timeSelector.setShowDate(endTime);
                timeSelector.setIsLoop(false);
                timeSelector.show();
            }
        });

        // 报警类型
        KeyValueModle allType=new KeyValueModle(0,"全部");
        KeyValueModle warningType=new KeyValueModle(1,"预警");
        KeyValueModle offLineType=new KeyValueModle(2,"离线报警");
        KeyValueModle alarmType=new KeyValueModle(3,"报警");
        List<KeyValueModle> typeList=new ArrayList<>();
        typeList.add(allType);
        typeList.add(warningType);
        typeList.add(offLineType);
        typeList.add(alarmType);
        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListSelectPop listSelectPop = new ListSelectPop(activity, typeList);
                listSelectPop.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                listSelectPop.setOutsideTouchable(true);
                listSelectPop.setXselectListener(new XselectListener() {
                    @Override
                    public void onSelect(KeyValueModle keyValueModle) {
                        // The alarm-type choice goes into filter, not type; page resets so the new
                        // filter starts from the first page.
                        filter=keyValueModle.getKey();
                        tvType.setText(keyValueModle.getValue());
                        page=1;
                        getWarnList();
                    }
                });
                listSelectPop.showAsDropDown(tvType);
            }
        });

        // 状态
        KeyValueModle allStatus=new KeyValueModle(0,"全部");
        KeyValueModle dealStatus=new KeyValueModle(1,"已处理");
        KeyValueModle undealStatus=new KeyValueModle(2,"未处理");

        List<KeyValueModle> keyValueModles=new ArrayList<>();
        keyValueModles.add(allStatus);
        keyValueModles.add(dealStatus);
        keyValueModles.add(undealStatus);

        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListSelectPop listSelectPop = new ListSelectPop(activity, keyValueModles);
                listSelectPop.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                listSelectPop.setOutsideTouchable(true);
                listSelectPop.setXselectListener(new XselectListener() {
                    @Override
                    public void onSelect(KeyValueModle keyValueModle) {
                        // The status choice is stored in type, overwriting any initial value taken
                        // from the "type" intent extra.
                        type=keyValueModle.getKey();
                        tvStatus.setText(keyValueModle.getValue());
                        page=1;
                        getWarnList();
                    }
                });
                listSelectPop.showAsDropDown(tvStatus);
            }
        });
    }


    /**
     * Sends every current filter plus page as one request. The call runs on the IO scheduler and
     * its callbacks on the main thread, so the observer can touch views and recordList directly.
     */
    private void getWarnList(){
        WarnListRequestBean warnListRequestBean =new WarnListRequestBean();
        warnListRequestBean.setDevNum(devNum);
        warnListRequestBean.setProjectId(projectId);
        warnListRequestBean.setFilter(filter);
        warnListRequestBean.setType(type);
        warnListRequestBean.setStarTime(startTime);
        warnListRequestBean.setEndTime(endTime);
        warnListRequestBean.setPageNo(page);

        Http.getHttpService().getWarnList(warnListRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WarnListBean>() {
                    @Override
                    public void onCompleted() {
                        // Both refresh indicators are closed in every callback, because the
                        // observer does not track which gesture started the load.
                        pullToRefreshListView.onPullUpRefreshComplete();
                        pullToRefreshListView.onPullDownRefreshComplete();

                    }

                    @Override
                    public void onError(Throwable e) {
                        pullToRefreshListView.onPullUpRefreshComplete();
                        pullToRefreshListView.onPullDownRefreshComplete();
                        // A failed pull-up gives its page back for the next pull-up.
                        if (page > 1) page--;
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(WarnListBean warnListBean) {
                        pullToRefreshListView.onPullUpRefreshComplete();
                        pullToRefreshListView.onPullDownRefreshComplete();
                        // A response counts only when its code equals Constant.SUCCESSCODE and its
                        // success flag is set; anything else shows the server message.
                        if (warnListBean.getCode() == Constant.SUCCESSCODE && warnListBean.isSuccess()) {

                            // Page 1 replaces the list and later pages append; for example, a
                            // third page with ten records grows the list by ten.
                            if (warnListBean.getResult()!=null && warnListBean.getResult().getRecords()!=null && warnListBean.getResult().getRecords().size()>0){
                               if (page==1){
                                   recordList.clear();
                               }
                                recordList.addAll(warnListBean.getResult().getRecords());
                                warnListAdapter.notifyDataSetChanged();
                            }else {
                                // An empty page 1 clears the old rows, so results from earlier
                                // filters do not stay on screen. An empty later page leaves both
                                // the rows and the page counter as they are, so the next pull-up
                                // asks for the page after it.
                                if (page==1){
                                    recordList.clear();
                                    warnListAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ToastUtils.showToast(activity, "" + warnListBean.message);
                            // Same rollback as in onError, so a rejected later page is asked for
                            // again on the next pull-up.
                            if (page > 1) page--;
                        }
                    }
                });
    }

}
