/*
 * Lets the user choose a project from a list fetched once from the server and filtered by name,
 * then returns the choice to the caller. allProjectData holds the full fetched list, while data is
 * the list the adapter shows. Releasing enter in the search field rebuilds data from
 * allProjectData. Tapping a row sends back projectId and projectName with result code 11 and
 * closes the screen.
 */
package com.taldedor.company.nofire.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.SelectProjectAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.requestbean.ProjectListRequestBean;
import com.taldedor.company.nofire.resultbean.ProjectListBean;
import com.taldedor.company.nofire.utils.KeyBoardUtils;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectProjectActivity extends BaseActivity {

    private SelectProjectActivity activity;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_project)
    ListView lvProject;
    private SelectProjectAdapter adapter;
    /**
     * The full fetched list; filtering never changes it, so a later search can bring back rows
     * that an earlier one removed.
     */
    private List<ProjectListBean.Records> allProjectData = new ArrayList<>();
    /**
     * This same list object is handed to the adapter in initData, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<ProjectListBean.Records> data = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_project;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("选择项目");
        setBackVisible(true);
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of enter triggers filtering, so one press filters once instead
                // of on both the down and the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {//判断是否是“回车”键
                    KeyBoardUtils.closeKeybord(etSearch, activity);
                    String keyword = etSearch.getText().toString().trim();
                    data.clear();
                    for (ProjectListBean.Records row : allProjectData) {
                        // contains is case-sensitive, and an empty keyword matches every name, so
                        // an empty search shows the whole list again.
                        if (row.getAiproject().getProjectname().contains(keyword)) {
                            data.add(row);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // Returning false leaves the key event unconsumed, so the view's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter must exist before getProjectList runs, because onNext calls
        // notifyDataSetChanged on it.
        adapter = new SelectProjectAdapter(activity, data);
        lvProject.setAdapter(adapter);
        getProjectList();
        lvProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes the filtered data list, which is the list the adapter displays.
                intent.putExtra("projectId", data.get(position).getAiproject().getProjectid());
                intent.putExtra("projectName", data.get(position).getAiproject().getProjectname());
                setResult(11, intent);
                finish();
            }
        });
    }

    private void getProjectList() {
        ProjectListRequestBean bean = new ProjectListRequestBean("", "", "", "", "1", "100");
        Http.getHttpService().getProjectList(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProjectListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "项目列表获取失败");
                    }

                    @Override
                    public void onNext(ProjectListBean projectListBean) {
                        // A null result skips the update without any message, while a failed code
                        // shows the same toast as a network error.
                        if (projectListBean.code == Constant.SUCCESSCODE && projectListBean.isSuccess()) {
                            if (projectListBean.getResult() != null) {
                                allProjectData.addAll(projectListBean.getResult().getRecords());
                                // Both lists are appended to rather than replaced; they start
                                // empty because this fetch runs once per screen.
                                data.addAll(allProjectData);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showToast(activity, "项目列表获取失败");
                        }
                    }
                });
    }
}
