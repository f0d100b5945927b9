/*
 * Lists linkage rules in a pull-to-refresh list, reloading on every resume and on each pull. The
 * shared data list backs both the adapter and the row click handler. It is refilled in place, so
 * the adapter built once in initData keeps seeing current rows. A row tap opens
 * LinkageDetailActivity with that row's id and the project id. The add icon opens
 * AddLinkageActivity with the project id.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.liandong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.LinkageListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.resultbean.LinkageListBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LinkageListActivity extends BaseActivity {

    @BindView(R.id.lv_linkage)
    ListView lvLinkage;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private LinkageListActivity activity;
    private LinkageListAdapter adapter;
    private String projectId = "";
    /**
     * The adapter holds this same instance, which is why getData clears and refills it instead of
     * assigning a new list.
     */
    private List<LinkageListBean.Result> data = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("联动配置");
        setBackVisible(true);
        setRightIcon(R.mipmap.ic_add_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity,AddLinkageActivity.class).putExtra("projectId",projectId));
            }
        });
        // Only forwarded to the screens this one opens; the list request itself takes no project
        // id.
        projectId = getIntent().getStringExtra("projectId");
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        lvLinkage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes data directly, so data must hold exactly what the adapter
                // displays.
                startActivity(new Intent(activity,LinkageDetailActivity.class)
                        .putExtra("projectId",projectId)
                        .putExtra("id",data.get(position).getId()));
            }
        });
    }

    @Override
    protected void initData() {
        // Starts empty; rows appear once getData's first successful response arrives.
        adapter = new LinkageListAdapter(activity,data);
        lvLinkage.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume shows rules added or edited on the screens this one opens.
        getData();
    }

    private void getData() {
        // The request runs on an io thread, and results are delivered on the main thread, so the
        // callbacks below can touch the adapter and the refresh view.
        Http.getHttpService().getLinkageList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LinkageListBean>() {

                    @Override
                    public void onCompleted() {
                        // The spinner is stopped in onCompleted, onError and onNext, so a
                        // pull-to-refresh never stays spinning whichever way the request ends.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(LinkageListBean bean) {
                        swipeRefreshLayout.setRefreshing(false);
                        // A response failing either check leaves the previous rows in place, with
                        // no message shown.
                        if (bean.isSuccess() && bean.code == Constant.SUCCESSCODE) {
                            data.clear();
                            data.addAll(bean.getResult());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }


}
