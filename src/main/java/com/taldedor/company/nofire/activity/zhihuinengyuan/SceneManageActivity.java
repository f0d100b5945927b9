/*
 * Shows one project's scenes in a pull-to-refresh grid, fetched 50 per page, with a single "add"
 * tile kept as the last item. Every resume and every pull-down reloads page 1 and replaces the
 * list, while a pull-up requests the next page and appends it. A tap on the last position opens
 * AddSceneActivity with the project id; any other tap opens SceneDetailActivity with the tapped
 * record.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.SceneManageListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.resultbean.SceneManageListBean;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.h.widget.pulltorefresh.PullToRefreshBase;
import com.h.widget.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SceneManageActivity extends BaseActivity {
    @BindView(R.id.gridview)
    PullToRefreshGridView gridView;
    private SceneManageActivity activity;
    private List<SceneManageListBean.Record> data = new ArrayList<>();
    /**
     * This is the one add-tile instance; the same object is removed and re-appended so it always
     * ends the list.
     */
    private SceneManageListBean.Record record = new SceneManageListBean.Record();
    GridView gvList;
    private SceneManageListAdapter adapter;
    private String projectId = "";
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;
    private String pageSize = "50";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("场景控制");
        setBackVisible(true);
        projectId = getIntent().getStringExtra("projectId");
    }

    @Override
    protected void initData() {
        // Seeding data with the tile shows the add entry before the first load answers.
        record.setSceneName("添加");
        data.add(record);
        gvList = gridView.getRefreshableView();
        adapter = new SceneManageListAdapter(activity,data);
        gvList.setAdapter(adapter);
        // A transparent selector removes the default highlight when a cell is tapped.
        gvList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setPullRefreshEnabled(true);
        gridView.setPullLoadEnabled(true);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                page = 1;
                getSceneList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Advanced before the request is sent.
                page++;
                getSceneList();
            }
        });
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The last position is always the add tile, since every path that changes data
                // ends by appending record.
                if (position == data.size()-1){
                    startActivity(new Intent(activity,AddSceneActivity.class)
                    .putExtra("projectId",projectId));
                }else {
                    Intent intent = new Intent(activity,SceneDetailActivity.class);
                    intent.putExtra("scene",data.get(position));
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        getSceneList();
    }

    private void getSceneList() {
        Http.getHttpService().getSceneList(page,pageSize,projectId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SceneManageListBean>() {
                    @Override
                    public void onCompleted() {
                        // One observer serves pull-down, pull-up and onResume loads, so both
                        // indicators are reset whichever one started the request.
                        gridView.onPullDownRefreshComplete();
                        gridView.onPullUpRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        gridView.onPullDownRefreshComplete();
                        gridView.onPullUpRefreshComplete();
                        // Example: a pull-up moves page from 2 to 3; if that request fails, page
                        // returns to 2 so the next pull-up retries it. Page 1 is never lowered.
                        if (page > 1) page--;
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(SceneManageListBean sceneManageListBean) {
                        gridView.onPullDownRefreshComplete();
                        gridView.onPullUpRefreshComplete();
                        // Both the code and the success flag must match; otherwise the grid keeps
                        // its items and the server message is shown.
                        if (sceneManageListBean.getCode()==Constant.SUCCESSCODE && sceneManageListBean.isSuccess()){
                            if (page==1){
                                data.clear();
                                // An empty first page still leaves the add tile as the only item.
                                if (sceneManageListBean.getResult().getRecords()!=null && sceneManageListBean.getResult().getRecords().size()>0){
                                    data.addAll(sceneManageListBean.getResult().getRecords());
                                }
                                data.add(record);
                                adapter.notifyDataSetChanged();
                            }else {
                                // A later page with no records changes nothing.
                                if (sceneManageListBean.getResult().getRecords()!=null && sceneManageListBean.getResult().getRecords().size()>0){
                                    // Example: three scenes plus the tile make four items; a next
                                    // page of two removes the tile, adds the two and re-adds the
                                    // tile, giving six.
                                    data.remove(data.size()-1);
                                    data.addAll(sceneManageListBean.getResult().getRecords());
                                    data.add(record);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }else {
                            ToastUtils.showToast(activity,""+sceneManageListBean.getMessage());
                        }
                    }
                });
    }

}
