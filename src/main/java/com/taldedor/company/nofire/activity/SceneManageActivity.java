/*
 * Shows the scenes of one project as a paged pull-to-refresh grid, with one extra placeholder
 * record kept as the last tile. The tile list is loaded from the HTTP service by getSceneList:
 * pull-down and onResume load page 1, which replaces the list, and pull-up loads the next page,
 * which is appended. Every successful load puts the placeholder back at the end, so the click
 * handler can treat the last position as the add tile. Tapping that tile opens AddSceneActivity
 * for the project; tapping any other tile passes that scene's record to SceneDetailActivity.
 */
package com.taldedor.company.nofire.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.zhihuinengyuan.AddSceneActivity;
import com.taldedor.company.nofire.activity.zhihuinengyuan.SceneDetailActivity;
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
    private SceneManageActivity activity;
    @BindView(R.id.gridview)
    PullToRefreshGridView gridView;
    GridView gvList;
    /**
     * Fetched scene records followed by the placeholder record; the click handler and the pull-up
     * merge both rely on the placeholder being the last element.
     */
    private List<SceneManageListBean.Record> data = new ArrayList<>();
    /**
     * One placeholder instance, reused for the life of the activity and appended again after every
     * successful reload.
     */
    private SceneManageListBean.Record record = new SceneManageListBean.Record();
    private SceneManageListAdapter adapter;
    private String projectId = "";
    /**
     * One-based page number sent with each request. Pull-down and onResume reset it to 1, pull-up
     * adds 1, and a failed request above page 1 takes it back by one.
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
        // getStringExtra returns null when the caller set no "projectId" extra, and that value is
        // then passed both to the request and to AddSceneActivity.
        projectId = getIntent().getStringExtra("projectId");
    }

    @Override
    protected void initData() {
        // Before the first response the grid holds only the placeholder, so the add tile is
        // already visible.
        record.setSceneName("添加");
        data.add(record);
        gvList = gridView.getRefreshableView();
        adapter = new SceneManageListAdapter(activity, data);
        gvList.setAdapter(adapter);
        // A transparent selector hides the default highlight drawn behind a pressed tile.
        gvList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setPullRefreshEnabled(true);
        gridView.setPullLoadEnabled(true);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down always reloads from the first page, which clears the list when the
                // response arrives.
                page = 1;
                getSceneList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-up requests the following page; the merge in onNext appends its records in
                // front of the placeholder.
                page += 1;
                getSceneList();
            }
        });
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The last position is always the placeholder. For example, with three scenes the
                // list size is 4, so position 3 opens AddSceneActivity and positions 0 to 2 open
                // details.
                if (position == data.size() - 1) {
                    startActivity(new Intent(activity, AddSceneActivity.class)
                            .putExtra("projectId", projectId));
                } else {
                    Intent it = new Intent(activity, SceneDetailActivity.class);
                    it.putExtra("scene", data.get(position));
                    startActivity(it);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads page 1, so scenes added or edited in the activities
        // started from here appear on return.
        page = 1;
        getSceneList();
    }

    /**
     * Runs the request on the io scheduler and handles the result on the main thread. Every
     * callback closes both refresh indicators, because the request may have been started by either
     * pull direction.
     */
    private void getSceneList() {
        Http.getHttpService().getSceneList(page, pageSize, projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SceneManageListBean>() {
                    @Override
                    public void onCompleted() {
                        gridView.onPullDownRefreshComplete();
                        gridView.onPullUpRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        gridView.onPullDownRefreshComplete();
                        gridView.onPullUpRefreshComplete();
                        // A failed pull-up gives its page back for the next pull-up.
                        if (page > 1) page--;
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(SceneManageListBean sceneManageListBean) {
                        gridView.onPullDownRefreshComplete();
                        gridView.onPullUpRefreshComplete();
                        // Both the response code and the success flag must hold; otherwise the
                        // list is left as it was and the server message is shown.
                        if (sceneManageListBean.getCode() == Constant.SUCCESSCODE && sceneManageListBean.isSuccess()) {
                            // Page 1 replaces the whole list. Null or empty records leave only the
                            // placeholder.
                            if (page == 1) {
                                data.clear();
                                if (sceneManageListBean.getResult().getRecords() != null && sceneManageListBean.getResult().getRecords().size() > 0) {
                                    data.addAll(sceneManageListBean.getResult().getRecords());
                                }
                                data.add(record);
                                adapter.notifyDataSetChanged();

                            } else {
                                // Later pages with no records change nothing. Otherwise the
                                // placeholder is taken off the end, the new records are appended
                                // and the placeholder is added back. For example, [A, B,
                                // placeholder] plus [C, D] gives [A, B, C, D, placeholder].
                                if (sceneManageListBean.getResult().getRecords() != null && sceneManageListBean.getResult().getRecords().size() > 0) {
                                    data.remove(data.size() - 1);
                                    data.addAll(sceneManageListBean.getResult().getRecords());
                                    data.add(record);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Concatenating with "" turns a null message into the text "null"
                            // instead of throwing.
                            ToastUtils.showToast(activity, "" + sceneManageListBean.getMessage());
                        }
                    }
                });
    }
}
