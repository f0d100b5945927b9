/*
 * Shows one linkage rule, fetched by id each time the screen resumes: its name, whether all
 * conditions or any single one must hold, its valid time window, and its conditions and tasks in
 * two list adapters. The rule id and project id come from the launching intent. A successful
 * response is stored in linkageDetailBean, which setView reads to fill the views. The edit action
 * reads it to forward the loaded result and the project id to AddLinkageActivity.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.liandong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson2.JSON;
import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.LinkageTaskListAdapter;
import com.taldedor.company.nofire.adapter.RequireListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.OkHttpUtil;
import com.taldedor.company.nofire.requestbean.AddLinkageRequestBean;
import com.taldedor.company.nofire.resultbean.LinkageDetailBean;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.h.widget.ListViewNoScroll;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LinkageDetailActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_require)
    TextView tvRequire;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.lv_require)
    ListViewNoScroll lvRequire;
    @BindView(R.id.lv_task)
    ListViewNoScroll lvTask;

    private LinkageDetailActivity activity;
    /**
     * Null until the first response parses; every later response replaces it, even one whose code
     * marks a failure.
     */
    private LinkageDetailBean linkageDetailBean = null;
    /**
     * Becomes the last path segment of the detail URL; filled from the "id" extra in initView.
     */
    private String linkId = "";
    private String projectId = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("联动详情");
        setBackVisible(true);
        setRightText("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to edit until a rule has loaded.
                if (linkageDetailBean == null || linkageDetailBean.getResult() == null) return;
                // The whole result object travels as the "data" extra, so its class has to be
                // Serializable or Parcelable for putExtra to accept it.
                startActivity(new Intent(activity,AddLinkageActivity.class).putExtra("projectId",projectId)
                        .putExtra("data",linkageDetailBean.getResult()));
            }
        });
        linkId = getIntent().getStringExtra("id");
        projectId = getIntent().getStringExtra("projectId");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData refreshes the screen after returning from the edit
        // screen.
        getDetailData();
    }

    private void getDetailData() {
        // For example, a linkId of "42" requests BASE_URL followed by "dgj/linkage/detail/42".
        OkHttpUtil.OkHttpGet(activity, Constant.BASE_URL + "dgj/linkage/detail/" + linkId, new OkHttpUtil.OnDataFinish() {
            @Override
            public void OnSuccess(String jsonData) {
                linkageDetailBean = JSON.parseObject(jsonData, LinkageDetailBean.class);
                if (linkageDetailBean != null) {
                    // Both the numeric code and the success flag must agree; otherwise the server
                    // message is shown, and a null message prints as "null" because of the string
                    // concatenation.
                    if ( linkageDetailBean.getCode() == Constant.SUCCESSCODE && linkageDetailBean.isSuccess()) {
                        setView();
                    } else {
                        ToastUtils.showToast(activity, "" + linkageDetailBean.message);
                    }
                }
            }

            @Override
            public void OnFailure(IOException e) {

            }
        });
    }

    private void setView() {
        tvName.setText("" + linkageDetailBean.getResult().getName());
        // Only the exact value "and" selects the all-conditions text; any other value shows the
        // single-condition text.
        if ( linkageDetailBean.getResult().getCondition().equals("and") ){
            tvRequire.setText("如果满足全部条件");
        }else {
            tvRequire.setText("如果满足单一条件");
        }
        tvTime.setText(linkageDetailBean.getResult().getValidStartTime() + " 至 "
        + linkageDetailBean.getResult().getValidEndTime());
        // The server lists are copied into fresh lists, and new adapters are built on every load
        // rather than updating old ones.
        List<AddLinkageRequestBean.LinkageRequire> linkageRequires = new ArrayList<>();
        linkageRequires.addAll(linkageDetailBean.getResult().getLinkageConditions());
        RequireListAdapter requireListAdapter = new RequireListAdapter(activity,linkageRequires,false);
        lvRequire.setAdapter(requireListAdapter);

        List<AddLinkageRequestBean.LinkageTask> linkageTasks = new ArrayList<>();
        linkageTasks.addAll(linkageDetailBean.getResult().getLinkageTasks());
        LinkageTaskListAdapter taskListAdapter = new LinkageTaskListAdapter(activity,linkageTasks,false);
        lvTask.setAdapter(taskListAdapter);
    }
}
