/*
 * Shows the theft-alarm records of one project as a paged pull-to-refresh list, and opens the add
 * and detail screens from it. getData requests the current page off the main thread. Back on the
 * main thread, it replaces or extends data, which is the list the adapter renders, and ends any
 * pull animation. initView must run before initData, because initData gives listView its adapter,
 * and the adapter must exist before a response reaches onNext. The projectId extra is passed
 * unchanged to the request and to both screens this one opens.
 */
package com.taldedor.company.nofire.activity.dianqisafe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.QiedianListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.resultbean.QiedianListBean;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.h.widget.pulltorefresh.PullToRefreshBase;
import com.h.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 窃电报警
 */

public class QiedianWarnListActivity extends BaseActivity {

    /**
     * Filled in by the generated view binding; initView takes its inner ListView.
     */
    @BindView(R.id.lv_warn)
    PullToRefreshListView lv;

    ListView listView;
    private QiedianWarnListActivity activity;
    private String projectId = "";
    /**
     * The adapter holds this same list, so it is only changed in place by clear and addAll and
     * never reassigned; otherwise the screen would stop showing new pages.
     */
    private List<QiedianListBean.QiedianItemBean> data = new ArrayList<>();
    private QiedianListAdapter adapter;

    /**
     * Paging is 1-based. A pull-down and every onResume reset it to 1, a pull-up advances it (and
     * onError takes a failed one back), and onNext reads it to decide between replacing and
     * appending.
     */
    private int page = 1;
    /**
     * Sent as text, like page, which goes out as page + "", for example "2" on the first pull-up
     * after a refresh.
     */
    private String pageSize = "50";

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("窃电报警");
        setBackVisible(true);
        // getStringExtra gives null when the caller set no projectId, which replaces the empty
        // default.
        projectId = getIntent().getStringExtra("projectId");

        // Coming back from the add screen triggers onResume, which reloads page 1, so a new record
        // shows without a manual pull.
        setRightIcon(R.mipmap.ic_add_normal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, AddQiedianActivity.class)
                        .putExtra("projectId", projectId));
            }
        });

        listView = lv.getRefreshableView();
        lv.setPullLoadEnabled(true);
        lv.setPullRefreshEnabled(true);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new QiedianListAdapter(activity, data);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes data directly, which is the list the adapter shows, so the
                // clicked row and the passed bean match.
                startActivity(new Intent(activity, QiedianDetailActivity.class)
                        .putExtra("projectId", projectId)
                        .putExtra("bean", data.get(position))
                );
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return. The list restarts from page 1, and pages
        // loaded by pull-up are dropped once the response clears data.
        page = 1;
        getData();
    }

    private void getData() {
        // The request runs on the io scheduler and its callbacks are delivered on the main thread,
        // which is why they can touch lv and the adapter directly.
        Http.getHttpService().getQiedianList(projectId, page + "", pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QiedianListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both animations are ended because the callback does not know which
                        // gesture started the request.
                        lv.onPullUpRefreshComplete();
                        lv.onPullDownRefreshComplete();
                        // A failed pull-up steps the page back, so the next pull-up asks for it again.
                        if (page > 1) page--;
                    }

                    @Override
                    public void onNext(QiedianListBean bean) {
                        lv.onPullUpRefreshComplete();
                        lv.onPullDownRefreshComplete();

                        if (bean.isSuccess() && bean.getCode() == Constant.SUCCESSCODE) {
                            // Page 1 replaces the list and later pages append. With 50 per page, a
                            // second page takes the list from 50 rows to up to 100.
                            if (page == 1) {
                                data.clear();
                            }
                            data.addAll(bean.getResult().getRecords());
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any other response leaves data and page as they are, and a null
                            // message shows as the text null.
                            ToastUtils.showToast(activity, "" + bean.getMessage());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qiedian_warn_list;
    }
}
