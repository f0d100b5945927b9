/*
 * Holds one linkage task in task while the user fills it in, then sends it back when it is saved.
 * initView reads projectId and any task passed in. initData then either creates a task with action
 * 1 or shows the loaded one, so every later handler finds task non-null. The device and alarm are
 * picked in other activities whose answers arrive in onActivityResult, while the line and action
 * come from dialog callbacks. Each handler updates task and its label together, and a change of
 * device clears the line.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.liandong;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.zhihuinengyuan.jingweiTiming.SelectDeviceActivity;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.dialogPopup.JingweiSunActionSelectDialog;
import com.taldedor.company.nofire.dialogPopup.SelectRoadDialog;
import com.taldedor.company.nofire.listener.OnSelectRoadListener;
import com.taldedor.company.nofire.listener.OnStringSelectListener;
import com.taldedor.company.nofire.requestbean.AddLinkageRequestBean;
import com.taldedor.company.nofire.resultbean.DeviceListBean;
import com.taldedor.company.nofire.resultbean.DeviceLiveStatusBean;
import com.taldedor.company.nofire.resultbean.WarnTypeListBean;
import com.taldedor.company.nofire.utils.ToastUtils;

/**
 * Edits one linkage task: the line of a device to act on, the action (1 合闸, 0 分闸, -1 无动作) and
 * an optional alarm or early-alarm type. A "data" extra is edited, otherwise a new task is built.
 * 确定 returns it under "data" with result code 12; leaving any other way returns nothing.
 */
public class AddLinkageTaskActivity extends BaseActivity {

    /**
     * Filled by AddLinkageTaskActivity_ViewBinding. The four labels show the device number, line
     * name, action text and alarm value of task.
     */
    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.tv_road)
    TextView tvRoad;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.tv_alarm)
    TextView tvAlarm;

    /**
     * Used as the Context inside anonymous listeners, where this would be the listener.
     */
    private AddLinkageTaskActivity activity;
    /**
     * Forwarded only to the device picker. getStringExtra yields null when the launching intent
     * lacks the extra.
     */
    private String projectId = "";
    /**
     * The object that is edited in place and returned under "data". onClick and onActivityResult
     * use it without a null check, so they rely on initData having run.
     */
    private AddLinkageRequestBean.LinkageTask task = null;
    /**
     * The line last picked here, so the line dialog opens on it. A task loaded for editing has
     * none yet.
     */
    private DeviceLiveStatusBean.RoadInfo selectRoad = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_linkage_task;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("任务设置");
        setBackVisible(true);
        projectId = getIntent().getStringExtra("projectId");
        if (getIntent().hasExtra("data")) {
            task = (AddLinkageRequestBean.LinkageTask) getIntent().getSerializableExtra("data");
        }
    }

    @Override
    protected void initData() {
        if (task == null) {
            // A new task closes the line (合闸) unless another action is chosen.
            task = new AddLinkageRequestBean.LinkageTask();
            task.setAction(1);
        } else {
            // devNum is shown only when a device id exists. A task with no device keeps the
            // label's layout text.
            if (!TextUtils.isEmpty(task.getDevId())) {
                tvDevice.setText(task.getDevNum());
            }
            // TextView shows null as empty text, so a loaded task with no line or alarm leaves
            // these labels blank.
            tvRoad.setText(task.getLineName());
            tvAlarm.setText(task.getAlarmValue());
        }
        // This runs in both branches, so a new task shows 合闸.
        tvAction.setText(actionText(task.getAction()));
    }

    /**
     * Maps an action code to its label: 0 gives 分闸, -1 gives 无动作, and every other value, 1 or for
     * example 5, gives 合闸.
     */
    private String actionText(int action) {
        if (action == 0) {
            return "分闸";
        } else if (action == -1) {
            return "无动作";
        }
        return "合闸";
    }

    /**
     * Request codes: 11 device picker (answers 11 "device"), 13 alarm type picker (answers 12
     * "alarm"). The line and the action are picked in dialogs.
     */
    @OnClick({R.id.layout_device, R.id.layout_road, R.id.layout_action, R.id.layout_alarm, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_device:
                startActivityForResult(new Intent(activity, SelectDeviceActivity.class).putExtra("projectId", projectId), 11);
                break;
            case R.id.layout_road:
                // The line dialog takes the task's device id, so it is not opened until a device
                // has been picked.
                if (TextUtils.isEmpty(task.getDevId())) {
                    ToastUtils.showToast(activity, "请先选择设备");
                    return;
                }
                DeviceLiveStatusBean.RoadInfo current = selectRoad;
                if (current == null) {
                    // The dialog compares line ids, so an empty one marks no line.
                    current = new DeviceLiveStatusBean.RoadInfo();
                    current.setLineId("");
                }
                new SelectRoadDialog(activity, task.getDevId(), current, null, new OnSelectRoadListener() {
                    @Override
                    public void onSelect(DeviceLiveStatusBean.RoadInfo info) {
                        // nno and the line name are stored together, so the saved task and the
                        // label agree.
                        selectRoad = info;
                        task.setNno(info.getNno());
                        task.setLineName(info.getLineName());
                        tvRoad.setText(info.getLineName());
                    }
                }).show();
                break;
            case R.id.layout_action:
                // The dialog receives the current label to mark as selected. Its callback maps the
                // chosen text back to a code, the reverse of actionText: 合闸 is 1, 分闸 is 0 and any
                // other text is -1.
                new JingweiSunActionSelectDialog(activity, "action3", tvAction.getText().toString(), new OnStringSelectListener() {
                    @Override
                    public void onSelecte(String s) {
                        tvAction.setText(s);
                        if (s.equals("合闸")) {
                            task.setAction(1);
                        } else if (s.equals("分闸")) {
                            task.setAction(0);
                        } else {
                            task.setAction(-1);
                        }
                    }
                }).show();
                break;
            case R.id.layout_alarm:
                // This picker answers with result code 12 and an "alarm" extra, which
                // onActivityResult reads.
                startActivityForResult(new Intent(activity, SelectWarnListActivity.class), 13);
                break;
            case R.id.tv_save:
                // Device and line are required, but the alarm type may stay empty here, unlike in
                // AddRequireActivity.
                if (TextUtils.isEmpty(task.getDevId())) {
                    ToastUtils.showToast(activity, "请选择设备");
                    return;
                }
                if (TextUtils.isEmpty(task.getNno())) {
                    ToastUtils.showToast(activity, "请选择线路");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("data", task);
                setResult(12, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code, so neither branch runs and data,
        // which may then be null, is never read.
        if (requestCode == 11 && resultCode == 11) {
            DeviceListBean.DeviceListInfo device = (DeviceListBean.DeviceListInfo) data.getSerializableExtra("device");
            // A line belongs to its device, so another device needs its line picked again.
            if (!device.getDevID().equals(task.getDevId())) {
                task.setNno(null);
                task.setLineName(null);
                selectRoad = null;
                tvRoad.setText("");
            }
            task.setDevId(device.getDevID());
            task.setDevNum(device.getDevNum());
            tvDevice.setText(device.getDevNum());
        } else if (requestCode == 13 && resultCode == 12) {
            WarnTypeListBean.Alarm alarm = (WarnTypeListBean.Alarm) data.getSerializableExtra("alarm");
            // The alarm is kept as its value string. The same string is shown here and restored by
            // initData when the task is edited again.
            task.setAlarmValue(alarm.getValue());
            tvAlarm.setText(alarm.getValue());
        }
    }
}
