/*
 * Creates or edits a linkage rule: a name, a list of conditions joined by "and" or "or", a list of
 * tasks and a validity window. Conditions, tasks and the window are edited in child screens
 * launched for results 11, 12 and 13, and onActivityResult merges their answers into the lists.
 * When the intent carries a bean, the screen works in edit mode. On save, checkParams validates
 * the inputs and copies them into the bean. It then posts the bean through addLinkage when the
 * bean has no id, or through updateLinkage when it does.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.liandong;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.LinkageTaskListAdapter;
import com.taldedor.company.nofire.adapter.RequireListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.dialogPopup.JingweiSunActionSelectDialog;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.listener.OnStringSelectListener;
import com.taldedor.company.nofire.requestbean.AddLinkageRequestBean;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.utils.DateUtils;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.h.widget.ListViewNoScroll;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddLinkageActivity extends BaseActivity {
    private AddLinkageActivity activity;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_select_require)
    TextView tvRequire;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.lv_require)
    ListViewNoScroll lvRequire;
    @BindView(R.id.lv_task)
    ListViewNoScroll lvTask;

    private RequireListAdapter requireListAdapter;
    private LinkageTaskListAdapter taskListAdapter;

    /**
     * Holds the intent's bean in edit mode, or a new bean in create mode. checkParams fills it
     * right before sending.
     */
    private AddLinkageRequestBean linkageDetailBean = null;
    private String projectId = "";
    /**
     * Loaded from the bean in edit mode and changed by the rule dialog; it is written into the
     * bean on save.
     */
    private String selectRequire = "and";
    private List<AddLinkageRequestBean.LinkageRequire> requireList = new ArrayList<>();
    /**
     * Row index being edited. It is shared by the condition list and the task list and is valid
     * only while isUpdate is true.
     */
    private int updatePos = 0;
    /**
     * Set by a row tap and cleared by an add button. It decides whether a returned item replaces
     * the row at updatePos or is appended.
     */
    private boolean isUpdate = false;
    private List<AddLinkageRequestBean.LinkageTask> taskList = new ArrayList<>();
    /**
     * Start and end of the validity window, in the text form shown in tvTime and sent in the bean.
     */
    private String startTime = "";
    private String endTime = "";


    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;

        setTitle("创建");
        setBackVisible(true);

        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkParams();
            }
        });
        projectId = getIntent().getStringExtra("projectId");
        if (getIntent().hasExtra("data")) {
            linkageDetailBean = (AddLinkageRequestBean) getIntent().getSerializableExtra("data");
        }

        lvRequire.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap opens the condition editor with that row's condition, so a result
                // replaces the row instead of adding a new one.
                startActivityForResult(new Intent(activity, AddRequireActivity.class)
                        .putExtra("projectId", projectId)
                        .putExtra("require", requireList.get(position)), 11);
                updatePos = position;
                isUpdate = true;
            }
        });

        lvTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Task rows open the task editor with the task under "data"; the edited task comes
                // back under the same key.
                startActivityForResult(new Intent(activity, AddLinkageTaskActivity.class)
                        .putExtra("data", taskList.get(position))
                        .putExtra("projectId", projectId), 12);
                updatePos = position;
                isUpdate = true;
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_linkage;
    }

    @Override
    protected void initData() {
        // In create mode the window defaults to now through 23:59 today. For example, opening at
        // 14:05 gives a window from today 14:05 to today 23:59.
        if (linkageDetailBean == null) {
            startTime = DateUtils.getCurrentYMdhm();
            endTime = DateUtils.getCurrentYMD() + " 23:59";
            tvTime.setText(startTime + " 至 " + endTime);
            linkageDetailBean = new AddLinkageRequestBean();
        } else {
            setTitle("编辑");
            etName.setText(linkageDetailBean.getName());
            // Any stored condition other than "and" is shown as the single-condition text, and the
            // raw value is kept unchanged in selectRequire.
            selectRequire = linkageDetailBean.getCondition();
            if (linkageDetailBean.getCondition().equals("and")) {
                tvRequire.setText("如果满足全部条件");
            } else {
                tvRequire.setText("如果满足单一条件");
            }
            // The lists are refilled rather than replaced, so the adapters created below share
            // them, and later edits only need notifyDataSetChanged.
            requireList.clear();
            requireList.addAll(linkageDetailBean.getLinkageConditions());
            taskList.clear();
            taskList.addAll(linkageDetailBean.getLinkageTasks());
            startTime = linkageDetailBean.getValidStartTime();
            endTime = linkageDetailBean.getValidEndTime();
            tvTime.setText(startTime + " 至 " + endTime);
        }

        // The adapters are created after the lists are filled, so edit mode shows the stored rows
        // at once.
        requireListAdapter = new RequireListAdapter(activity, requireList, true);
        lvRequire.setAdapter(requireListAdapter);

        taskListAdapter = new LinkageTaskListAdapter(activity, taskList, true);
        lvTask.setAdapter(taskListAdapter);


    }

    @OnClick({R.id.tv_select_require, R.id.tv_time, R.id.rl_add_require, R.id.rl_add_task})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_add_require:
                startActivityForResult(new Intent(activity, AddRequireActivity.class).putExtra("projectId", projectId), 11);
                // isUpdate is reset here so a result from this launch is appended, not written
                // over the last edited row.
                isUpdate = false;
                break;
            case R.id.rl_add_task:
                startActivityForResult(new Intent(activity, AddLinkageTaskActivity.class).putExtra("projectId", projectId), 12);
                isUpdate = false;
                break;
            case R.id.tv_select_require:
                // The dialog works with display text, which is mapped back to the code sent to the
                // server. The all-conditions text gives "and", and any other choice gives "or".
                new JingweiSunActionSelectDialog(activity, "require", tvRequire.getText().toString(), new OnStringSelectListener() {
                    @Override
                    public void onSelecte(String result) {
                        tvRequire.setText(result);
                        if (result.equals("如果满足全部条件")) {
                            selectRequire = "and";
                        } else {
                            selectRequire = "or";
                        }
                    }
                }).show();
                break;
            case R.id.tv_time:
                // The current window is passed in so the time screen starts from it. A result with
                // code 13 replaces both ends.
                startActivityForResult(new Intent(activity, StartEndTimeActivity.class)
                        .putExtra("start", startTime)
                        .putExtra("end", endTime), 13);
                break;
            default:
                break;
        }
    }

    /**
     * Checks are made in order: name, then at least one condition, then at least one task. The
     * first failure shows a toast and stops, so nothing is sent.
     */
    private void checkParams() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(activity, "请输入名称");
            return;
        }

        if (requireList == null || requireList.size() == 0) {
            ToastUtils.showToast(activity, "请创建条件");
            return;
        }

        if (taskList == null || taskList.size() == 0) {
            ToastUtils.showToast(activity, "请创建任务");
            return;
        }

        linkageDetailBean.setName(name);

        linkageDetailBean.setLinkageConditions(requireList);
        linkageDetailBean.setCondition(selectRequire);
        linkageDetailBean.setLinkageTasks(taskList);
        linkageDetailBean.setValidStartTime(startTime);
        linkageDetailBean.setValidEndTime(endTime);


        // An empty id means the rule is not yet known to the server, so it is created. Otherwise
        // the existing rule is updated.
        if (TextUtils.isEmpty(linkageDetailBean.getId())) {
            addLinkage();
        } else {
            updateLinkage();
        }

    }


    private void addLinkage() {
        Http.getHttpService().addLinkage(linkageDetailBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "保存失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The screen closes only when both the success flag and the success code
                        // hold. Otherwise the server's message is shown, and a null message is
                        // shown as the text "null".
                        if (baseBean.isSuccess() && baseBean.code == Constant.SUCCESSCODE) {
                            ToastUtils.showToast(activity, "保存成功");
                            finish();
                        } else {
                            ToastUtils.showToast(activity, baseBean.getMessage() + "");
                        }
                    }
                });
    }

    private void updateLinkage() {
        Http.getHttpService().updateLinkage(linkageDetailBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "保存失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // This success check matches addLinkage, so create and update behave the
                        // same toward the user.
                        if (baseBean.isSuccess() && baseBean.code == Constant.SUCCESSCODE) {
                            ToastUtils.showToast(activity, "保存成功");
                            finish();
                        } else {
                            ToastUtils.showToast(activity, baseBean.getMessage() + "");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result counts only when its result code equals its request code, so a child screen
        // left with Back changes nothing. For example, editing condition row 2 sets updatePos to
        // 2, and the returned condition replaces index 2.
        if (requestCode == 11 && resultCode == 11) {
            AddLinkageRequestBean.LinkageRequire requireInfo = (AddLinkageRequestBean.LinkageRequire) data.getSerializableExtra("require");
            if (isUpdate) {
                requireList.set(updatePos, requireInfo);
            } else {
                requireList.add(requireInfo);
            }
            requireListAdapter.notifyDataSetChanged();

        } else if (requestCode == 12 && resultCode == 12) {
            // Tasks come back under "data", while conditions come back under "require".
            AddLinkageRequestBean.LinkageTask taskInfo = (AddLinkageRequestBean.LinkageTask) data.getSerializableExtra("data");
            if (isUpdate) {
                taskList.set(updatePos, taskInfo);
            } else {
                taskList.add(taskInfo);
            }
            taskListAdapter.notifyDataSetChanged();

        } else if (requestCode == 13 && resultCode == 13) {
            // Both ends are taken from the result, and the label is rebuilt in the same "start 至
            // end" form used in initData.
            startTime = data.getStringExtra("start");
            endTime = data.getStringExtra("end");
            tvTime.setText(startTime + " 至 " + endTime);

        }
    }
}
