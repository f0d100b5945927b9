/*
 * Shows a paged list of alarm records that the user can narrow by a type filter and a handling
 * status. Pull-down, pull-up, either popup choice, and a "refreshWarnFrag" EventBus string all end
 * in getWarnList. getWarnList copies page, status and filter into one shared request bean and
 * fetches in the background. The reply then replaces or extends the data list that the adapter
 * also holds. Because every trigger writes the same page, filter and status fields, a request
 * always reflects the latest choices made before it was sent.
 */
package com.taldedor.company.nofire.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.WarnListAdapter;
import com.taldedor.company.nofire.base.BaseFragment;
import com.taldedor.company.nofire.dialogPopup.ListSelectPop;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.listener.XselectListener;
import com.taldedor.company.nofire.requestbean.WarnListRequestBean;
import com.taldedor.company.nofire.resultbean.KeyValueModle;
import com.taldedor.company.nofire.resultbean.WarnListBean;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.h.widget.pulltorefresh.PullToRefreshBase;
import com.h.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WarnFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.pulltorefreshlistview)
    PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private WarnListAdapter warnListAdapter;
    private Activity activity;
    /**
     * The adapter is given this same list object, so the list is only cleared or appended in place
     * and then followed by notifyDataSetChanged, never reassigned.
     */
    private List<WarnListBean.Record> data = new ArrayList<>();
    /**
     * A single bean is reused for every request, and getWarnList overwrites its page, type and
     * filter each time before sending.
     */
    private WarnListRequestBean requestBean = new WarnListRequestBean();
    /**
     * Key of the chosen filter entry, from 0 to 3, where 0 is the first entry meaning all; it is
     * sent as the request's filter.
     */
    private int filter = 0;
    /**
     * Key of the chosen handling status, from 0 to 2; it is sent as the request's type, not under
     * a status name.
     */
    private int status = 0;
    /**
     * Page numbers start at 1. Pull-up increments the page, and a failed pull-up steps it back;
     * every other trigger sets it back to 1.
     */
    private int page = 1;

    @Override
    public int loadWindowLayout() {
        return R.layout.fragment_warn;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        activity = getActivity();
        tvTitle.setText("报警");
        // Registration here is paired with unregister in onDestroy, and while registered, onEvent
        // receives String events posted to the default bus.
        EventBus.getDefault().register(this);
        listView = pullToRefreshListView.getRefreshableView();
        warnListAdapter = new WarnListAdapter(activity, data);
        listView.setAdapter(warnListAdapter);
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setPullLoadEnabled(true);//上拉加载更多使能
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getWarnList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getWarnList();
            }
        });
        // The first load runs with page 1, filter 0 and status 0, which are the field defaults.
        getWarnList();
    }


    @OnClick(R.id.tv_filter)
    public void onClickFilter() {//1预警 2离线 3报警
        KeyValueModle modelAll = new KeyValueModle(0, "全部");
        KeyValueModle modelYujing = new KeyValueModle(1, "预警");
        KeyValueModle modelOffline = new KeyValueModle(2, "离线报警");
        KeyValueModle modelWarn = new KeyValueModle(3, "报警");
        List<KeyValueModle> models = new ArrayList<>();
        models.add(modelAll);
        models.add(modelYujing);
        models.add(modelOffline);
        models.add(modelWarn);
        // A new popup is built on each click, and its listener is the only place filter changes.
        ListSelectPop selectPop = new ListSelectPop(activity, models);
        selectPop.setWindowLayoutMode(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        selectPop.setOutsideTouchable(true);
        selectPop.setXselectListener(new XselectListener() {
            @Override
            public void onSelect(KeyValueModle keyValueModle) {
                // For example, picking the key 2 entry sets filter to 2, shows its label, resets
                // page to 1 and reloads, so the list is replaced rather than appended.
                filter = keyValueModle.getKey();
                tvFilter.setText(keyValueModle.getValue());
                page = 1;
                getWarnList();
            }
        });
        selectPop.showAsDropDown(tvFilter);
    }

    @OnClick(R.id.tv_status)
    public void onClickStatus() {//0 全部 1已处理 2未处理
        KeyValueModle modelAll = new KeyValueModle(0, "全部");
        KeyValueModle modelHandled = new KeyValueModle(1, "已处理");
        KeyValueModle modelUnhandled = new KeyValueModle(2, "未处理");
        List<KeyValueModle> models = new ArrayList<>();
        models.add(modelAll);
        models.add(modelHandled);
        models.add(modelUnhandled);
        ListSelectPop selectPop = new ListSelectPop(activity, models);
        selectPop.setWindowLayoutMode(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        selectPop.setOutsideTouchable(true);
        selectPop.setXselectListener(new XselectListener() {
            @Override
            public void onSelect(KeyValueModle keyValueModle) {
                status = keyValueModle.getKey();
                tvStatus.setText(keyValueModle.getValue());
                page = 1;
                getWarnList();
            }
        });

        selectPop.showAsDropDown(tvStatus);
    }

    /**
     * Reads page, status and filter at call time, runs the call on the io scheduler and delivers
     * results on the Android main thread, where the callbacks update views.
     */
    private void getWarnList() {
        requestBean.setPageNo(page);
        requestBean.setType(status);
        requestBean.setFilter(filter);
        Http.getHttpService().getWarnList(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WarnListBean>() {
                    @Override
                    public void onCompleted() {
                        // Both refresh indicators are stopped in every callback because the code
                        // does not record whether the load began from a pull-down, a pull-up or a
                        // filter change.
                        pullToRefreshListView.onPullUpRefreshComplete();
                        pullToRefreshListView.onPullDownRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        pullToRefreshListView.onPullUpRefreshComplete();
                        pullToRefreshListView.onPullDownRefreshComplete();
                        // A failed pull-up steps back, so the next one asks for the same page.
                        if (page > 1) page--;
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(WarnListBean warnListBean) {
                        pullToRefreshListView.onPullUpRefreshComplete();
                        pullToRefreshListView.onPullDownRefreshComplete();

                        // Only code 200 with success true touches the list; any other response
                        // leaves the current rows on screen and shows the server message.
                        if (warnListBean.getCode() == Constant.SUCCESSCODE && warnListBean.isSuccess()) {

                            if (warnListBean.getResult() != null && warnListBean.getResult().getRecords() != null
                                    && warnListBean.getResult().getRecords().size() > 0) {
                                // Page 1 replaces the rows, and any later page is appended below
                                // the rows already shown.
                                if (page == 1) {
                                    data.clear();
                                }
                                data.addAll(warnListBean.getResult().getRecords());
                                warnListAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page 1 clears the list so rows from an earlier filter
                                // do not remain. An empty later page changes nothing and keeps the
                                // page number it was asked with.
                                if (page == 1) {
                                    data.clear();
                                    warnListAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            if (page > 1) page--;
                            // String concatenation turns a null message into the text "null"
                            // instead of passing null to the toast.
                            ToastUtils.showToast(activity, warnListBean.message + "");
                        }
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        // Only this exact string triggers a reload from page 1, and any other posted String is
        // ignored.
        if (message.equals("refreshWarnFrag")) {
            page = 1;
            getWarnList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling onEvent on this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
