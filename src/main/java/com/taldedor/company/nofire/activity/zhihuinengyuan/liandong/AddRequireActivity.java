/*
 * Holds one linkage condition in require while the user picks a device, a line of it and an alarm
 * type, then returns it. initView reads projectId and any condition passed in, and initData makes
 * a fresh one if none came, so later handlers find require non-null. The device and alarm are
 * picked in other activities and arrive in onActivityResult, while the line comes from a dialog
 * callback. Each handler updates require and its label together, and a change of device clears the
 * line.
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
import com.taldedor.company.nofire.dialogPopup.SelectRoadDialog;
import com.taldedor.company.nofire.listener.OnSelectRoadListener;
import com.taldedor.company.nofire.requestbean.AddLinkageRequestBean;
import com.taldedor.company.nofire.resultbean.DeviceListBean;
import com.taldedor.company.nofire.resultbean.DeviceLiveStatusBean;
import com.taldedor.company.nofire.resultbean.WarnTypeListBean;
import com.taldedor.company.nofire.utils.ToastUtils;

/**
 * Edits one linkage condition: a line of a device and the alarm or early-alarm type on it. A
 * "require" extra is edited, otherwise a new condition is built. 确定 returns it under "require"
 * with result code 11; leaving any other way returns nothing.
 */
public class AddRequireActivity extends BaseActivity {

    /**
     * Filled from require in initData and again by each picker.
     */
    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.tv_road)
    TextView tvRoad;
    @BindView(R.id.tv_alarm)
    TextView tvAlarm;

    /**
     * Used as the Context inside anonymous listeners, where this would be the listener.
     */
    private AddRequireActivity activity;
    /**
     * Forwarded only to the device picker. It is null when the launching intent lacks the extra.
     */
    private String projectId = "";
    /**
     * The object that is edited in place and returned under "require". Handlers use it without a
     * null check after initData.
     */
    private AddLinkageRequestBean.LinkageRequire require = null;
    /**
     * The line last picked here, so the line dialog opens on it. A condition loaded for editing
     * has none yet.
     */
    private DeviceLiveStatusBean.RoadInfo selectRoad = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_require;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("条件设置");
        setBackVisible(true);
        projectId = getIntent().getStringExtra("projectId");
        if (getIntent().hasExtra("require")) {
            require = (AddLinkageRequestBean.LinkageRequire) getIntent().getSerializableExtra("require");
        }
    }

    @Override
    protected void initData() {
        if (require == null) {
            // Unlike a new task, a new condition gets no default value; every part stays empty
            // until it is picked.
            require = new AddLinkageRequestBean.LinkageRequire();
        } else {
            // devNum is shown only when a device id exists. Otherwise the label keeps its layout
            // text.
            if (!TextUtils.isEmpty(require.getDevId())) {
                tvDevice.setText(require.getDevNum());
            }
            // A null line name or alarm value shows as empty text.
            tvRoad.setText(require.getLineName());
            tvAlarm.setText(require.getAlarmValue());
        }
    }

    /**
     * Request codes: 11 device picker (answers 11 "device"), 13 alarm type picker (answers 12
     * "alarm"). The line is picked in a dialog.
     */
    @OnClick({R.id.layout_device, R.id.layout_road, R.id.layout_alarm, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_device:
                startActivityForResult(new Intent(activity, SelectDeviceActivity.class).putExtra("projectId", projectId), 11);
                break;
            case R.id.layout_road:
                // The line dialog takes the condition's device id, so it is not opened until a
                // device has been picked.
                if (TextUtils.isEmpty(require.getDevId())) {
                    ToastUtils.showToast(activity, "请先选择设备");
                    return;
                }
                DeviceLiveStatusBean.RoadInfo current = selectRoad;
                if (current == null) {
                    // The dialog compares line ids, so an empty one marks no line.
                    current = new DeviceLiveStatusBean.RoadInfo();
                    current.setLineId("");
                }
                new SelectRoadDialog(activity, require.getDevId(), current, null, new OnSelectRoadListener() {
                    @Override
                    public void onSelect(DeviceLiveStatusBean.RoadInfo info) {
                        // nno and the line name are stored together, so the returned condition and
                        // the label agree.
                        selectRoad = info;
                        require.setNno(info.getNno());
                        require.setLineName(info.getLineName());
                        tvRoad.setText(info.getLineName());
                    }
                }).show();
                break;
            case R.id.layout_alarm:
                // This picker answers with result code 12 and an "alarm" extra.
                startActivityForResult(new Intent(activity, SelectWarnListActivity.class), 13);
                break;
            case R.id.tv_save:
                if (TextUtils.isEmpty(require.getDevId())) {
                    ToastUtils.showToast(activity, "请选择设备");
                    return;
                }
                if (TextUtils.isEmpty(require.getNno())) {
                    ToastUtils.showToast(activity, "请选择线路");
                    return;
                }
                // All three parts are required here, whereas AddLinkageTaskActivity saves a task
                // without an alarm type.
                if (TextUtils.isEmpty(require.getAlarmValue())) {
                    ToastUtils.showToast(activity, "请选择报警预警类型");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("require", require);
                setResult(11, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code, so neither branch runs and a
        // possibly null data is never read.
        if (requestCode == 11 && resultCode == 11) {
            DeviceListBean.DeviceListInfo device = (DeviceListBean.DeviceListInfo) data.getSerializableExtra("device");
            // A line belongs to its device, so another device needs its line picked again.
            if (!device.getDevID().equals(require.getDevId())) {
                require.setNno(null);
                require.setLineName(null);
                selectRoad = null;
                tvRoad.setText("");
            }
            require.setDevId(device.getDevID());
            require.setDevNum(device.getDevNum());
            tvDevice.setText(device.getDevNum());
        } else if (requestCode == 13 && resultCode == 12) {
            WarnTypeListBean.Alarm alarm = (WarnTypeListBean.Alarm) data.getSerializableExtra("alarm");
            // The alarm is kept as its value string, which is shown here and restored by initData
            // when the condition is edited again.
            require.setAlarmValue(alarm.getValue());
            tvAlarm.setText(alarm.getValue());
        }
    }
}
