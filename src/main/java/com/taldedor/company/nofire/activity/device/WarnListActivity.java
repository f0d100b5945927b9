/*
 * Shows a paged, filterable list of alarm records loaded from the HTTP service. Intent extras seed
 * the project id, device number, handled status and date range, and the range defaults to the
 * first day of the current month through today. Every filter change (search text, start or end
 * date, alarm kind, status) and every pull-down sets the page back to 1 and calls getWarnList,
 * while pull-up moves to the next page. getWarnList builds a request from the shared filter fields
 * and page, runs it on the io scheduler and, back on the main thread, either replaces the list
 * (page 1) or appends to it.
 */
package com.taldedor.company.nofire.activity.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.taldedor.company.nofire.utils.KeyBoardUtils;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.taldedor.company.nofire.view.timeselector.TimeSelector;
import com.h.widget.pulltorefresh.PullToRefreshBase;
import com.h.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 报警列表
 */

public class WarnListActivity extends BaseActivity {

    /**
     * Both pull gestures are enabled, and every response callback ends both indicators because the
     * callback cannot tell which gesture started the request.
     */
    @BindView(R.id.pulltorefreshlistview)
    PullToRefreshListView pullToRefreshListView;
    /**
     * Kept so the anonymous listeners below can pass the activity as a Context.
     */
    private WarnListActivity activity;
    private ListView listView;
    private WarnListAdapter warnListAdapter;//报警列表
    /**
     * Handed to WarnListAdapter in initView and only ever cleared or appended to, never
     * reassigned, so notifyDataSetChanged shows the new contents.
     */
    private List<WarnListBean.Record> recordList = new ArrayList<>();
    private String projectId = "";//项目id
    private int type = 0;//处理状态 0全部 1已处理 2未处理
    /**
     * Empty means no device filter. It is filled either from the intent extra or from the search
     * box.
     */
    private String devNum = "";
    private int filter = 0;//0.全部1：预警2：离线报警3:报警
    /**
     * Both dates are ordered with String.compareTo in the pickers, so the check is right only
     * while both strings share the same zero-padded year-month-day layout.
     */
    private String startTime = "";
    private String endTime = "";

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * One-based page number sent as pageNo. Every filter change resets it to 1, so the next
     * response replaces the list instead of appending.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warn_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("报警记录");
        setBackVisible(true);
        // Without the extra, projectId stays the empty string.
        if (getIntent().hasExtra("projectId")) {
            projectId = getIntent().getStringExtra("projectId");
        }
        // A device number passed in fixes the list to that device, so the search bar is hidden.
        // Otherwise the search box supplies devNum.
        if (getIntent().hasExtra("devNum")) {
            devNum = getIntent().getStringExtra("devNum");
            rlSearch.setVisibility(View.GONE);
        } else {
            rlSearch.setVisibility(View.VISIBLE);
        }
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
            // Any value other than 1 or 2 shows the "all" label, while the raw value is still sent
            // as type.
            tvStatus.setText(type == 1 ? "已处理" : type == 2 ? "未处理" : "全部");
        }
        if (getIntent().hasExtra("start")) {
            startTime = getIntent().getStringExtra("start");
        } else {
            // With no extras the range runs from the first day of this month to today.
            startTime = DateUtils.getFirdtDayOfthisMouth();
        }
        if (getIntent().hasExtra("end")) {
            endTime = getIntent().getStringExtra("end");
        } else {
            endTime = DateUtils.getCurrentYMD();
        }
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);

        // The adapter is set on the inner ListView, not on the pull-to-refresh wrapper.
        listView = pullToRefreshListView.getRefreshableView();
        warnListAdapter = new WarnListAdapter(activity, recordList);
        listView.setAdapter(warnListAdapter);
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setPullLoadEnabled(true);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down reloads from the first page, and the page-1 branch in onNext
                // replaces the rows.
                page = 1;
                getWarnList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is requested, and its rows are appended in onNext. A failed or
                // empty page steps the counter back.
                page++;
                getWarnList();
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Reacting only to ACTION_UP runs one search per Enter press rather than one each
                // for key down and key up. Returning false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    KeyBoardUtils.closeKeybord(etSearch, activity);
                    // Submitting an empty box sets devNum to "" and so removes the device filter.
                    devNum = etSearch.getText().toString().trim();
                    page = 1;
                    getWarnList();
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // First request, made with whatever the filter fields hold at this point.
        getWarnList();

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // now is the latest selectable moment, and its first ten characters serve as the
                // initial date when no start date is set.
                String now = AppUtils.getTime(4);
                TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // A start after the current end is refused with a toast, leaving the field
                        // and the list unchanged.
                        if (time.compareTo(endTime) > 0) {
                            ToastUtils.showToast(activity, "开始时间不能晚于结束时间");
                        } else {
                            tvStartTime.setText(time);
                            startTime = time;
                            page = 1;
                            getWarnList();
                        }
                    }
                }, "2000-01-01 00:00:00", now);
                timeSelector.setMode(TimeSelector.MODE.YMD);
                if (TextUtils.isEmpty(startTime)) {
                    timeSelector.setShowDate(now.substring(0, 10));
                } else {
                    timeSelector.setShowDate(startTime);
                }
                timeSelector.setIsLoop(false);
                timeSelector.show();
            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String now = AppUtils.getTime(4);
                TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // Mirror of the start-date check: an end before the current start is
                        // refused, and nothing is reloaded.
                        if (startTime.compareTo(time) > 0) {
                            ToastUtils.showToast(activity, "结束时间不能早于开始时间");
                        } else {
                            tvEndTime.setText(time);
                            endTime = time;
                            page = 1;
                            getWarnList();
                        }
                    }
                }, "2000-01-01 00:00:00", now);
                timeSelector.setMode(TimeSelector.MODE.YMD);
                if (TextUtils.isEmpty(endTime)) {
                    timeSelector.setShowDate(now.substring(0, 10));
                } else {
                    timeSelector.setShowDate(endTime);
                }
                timeSelector.setIsLoop(false);
                timeSelector.show();
            }
        });

        // Alarm-kind options. Their keys are the codes sent as filter.
        KeyValueModle keyValueModle1 = new KeyValueModle(0, "全部");
        KeyValueModle keyValueModle2 = new KeyValueModle(1, "预警");
        KeyValueModle keyValueModle3 = new KeyValueModle(2, "离线报警");
        KeyValueModle keyValueModle4 = new KeyValueModle(3, "报警");
        final List<KeyValueModle> typeList = new ArrayList<>();
        typeList.add(keyValueModle1);
        typeList.add(keyValueModle2);
        typeList.add(keyValueModle3);
        typeList.add(keyValueModle4);
        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click, so no selection state carries over between
                // openings.
                ListSelectPop listSelectPop = new ListSelectPop(activity, typeList);
                listSelectPop.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                listSelectPop.setOutsideTouchable(true);
                listSelectPop.setXselectListener(new XselectListener() {
                    @Override
                    public void onSelect(KeyValueModle keyValueModle) {
                        // The chosen key becomes the request filter, and its label replaces the
                        // button text.
                        filter = keyValueModle.getKey();
                        tvType.setText(keyValueModle.getValue());
                        page = 1;
                        getWarnList();
                    }
                });
                listSelectPop.showAsDropDown(tvType);
            }
        });

        // Handled-status options. Their keys are the codes sent as type.
        KeyValueModle keyValueModle5 = new KeyValueModle(0, "全部");
        KeyValueModle keyValueModle6 = new KeyValueModle(1, "已处理");
        KeyValueModle keyValueModle7 = new KeyValueModle(2, "未处理");
        final List<KeyValueModle> statusList = new ArrayList<>();
        statusList.add(keyValueModle5);
        statusList.add(keyValueModle6);
        statusList.add(keyValueModle7);
        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListSelectPop listSelectPop = new ListSelectPop(activity, statusList);
                listSelectPop.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                listSelectPop.setOutsideTouchable(true);
                listSelectPop.setXselectListener(new XselectListener() {
                    @Override
                    public void onSelect(KeyValueModle keyValueModle) {
                        // Same flow as the kind picker, but it writes type instead of filter.
                        type = keyValueModle.getKey();
                        tvStatus.setText(keyValueModle.getValue());
                        page = 1;
                        getWarnList();
                    }
                });
                listSelectPop.showAsDropDown(tvStatus);
            }
        });
    }

    /**
     * 获取报警记录
     */
    private void getWarnList() {
        // The request is a snapshot of the shared fields at call time, so a later change to a
        // field only takes effect on the next call.
        WarnListRequestBean bean = new WarnListRequestBean();
        bean.setDevNum(devNum);
        bean.setProjectId(projectId);
        bean.setFilter(filter);
        bean.setType(type);
        bean.setStarTime(startTime);
        bean.setEndTime(endTime);
        bean.setPageNo(page);
        // The network call runs on the io scheduler, and observeOn returns the callbacks to the
        // main thread, where the views and recordList can be touched.
        Http.getHttpService().getWarnList(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WarnListBean>() {
                    @Override
                    public void onCompleted() {
                        // Stops the indicators again after a normal finish; repeating it after
                        // onNext does no harm.
                        pullToRefreshListView.onPullUpRefreshComplete();
                        pullToRefreshListView.onPullDownRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        pullToRefreshListView.onPullUpRefreshComplete();
                        pullToRefreshListView.onPullDownRefreshComplete();
                        // A failed later page steps page back, so the next pull-up asks for the
                        // same page again. Page 1 never drops below 1.
                        if (page > 1) page--;
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(WarnListBean warnListBean) {
                        pullToRefreshListView.onPullUpRefreshComplete();
                        pullToRefreshListView.onPullDownRefreshComplete();
                        // The response counts as success only when the code equals
                        // Constant.SUCCESSCODE and isSuccess is also true.
                        if (warnListBean.getCode() == Constant.SUCCESSCODE && warnListBean.isSuccess()) {
                            if (warnListBean.getResult() != null && warnListBean.getResult().getRecords() != null && warnListBean.getResult().getRecords().size() > 0) {
                                // Page 1 replaces the rows, and each later page appends after the
                                // rows already shown.
                                if (page == 1) {
                                    recordList.clear();
                                }
                                recordList.addAll(warnListBean.getResult().getRecords());
                                warnListAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page still clears the list, so rows from the
                                // previous filter don't stay on screen. An empty later page leaves
                                // the loaded rows as they are and steps the page back.
                                if (page == 1) {
                                    recordList.clear();
                                    warnListAdapter.notifyDataSetChanged();
                                } else {
                                    page--;
                                }
                            }
                        } else {
                            // Appending "" turns a null message into the text "null" instead of
                            // passing null to the toast.
                            ToastUtils.showToast(activity, warnListBean.message + "");
                            // As with a network error, a rejected later page is stepped back so
                            // the same page is retried on the next pull-up.
                            if (page > 1) page--;
                        }
                    }
                });
    }

}
