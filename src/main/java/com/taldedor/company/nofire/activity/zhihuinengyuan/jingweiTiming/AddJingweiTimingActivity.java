/*
 * Screen for creating or editing one sun-triggered timing rule for a device: the user picks a
 * device, its circuits, repeat days, a sunrise or sunset trigger, a delay and an action, then
 * saves to the server. initView sets the mode from the "data" extra, and when editing, initData
 * copies the existing rule into the fields and labels. Device, circuit, repeat and delay choices
 * come back through onActivityResult under request codes 11 to 14, while trigger and action come
 * from dialogs. checkParams gates saving; then addDingshi or updateDingshi builds the same request
 * bean, posts it, and closes the screen on success.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.jingweiTiming;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.zhihuinengyuan.SetRepeatActivity;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.dialogPopup.JingweiSunActionSelectDialog;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.listener.OnStringSelectListener;
import com.taldedor.company.nofire.requestbean.AddJIngweiTimingBean;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.resultbean.DeviceListBean;
import com.taldedor.company.nofire.resultbean.DeviceLiveStatusBean;
import com.taldedor.company.nofire.resultbean.JingweiTimingBean;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddJingweiTimingActivity extends BaseActivity {

    /**
     * Reference to this screen, used for dialogs, intents and toasts created inside anonymous
     * listeners.
     */
    private AddJingweiTimingActivity activity;
    private String projectId;

    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.tv_road)
    TextView tvRoad;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_delay)
    TextView tvDelay;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Null until a device is picked or loaded from an edited rule; checkParams and the circuit
     * picker both refuse to go on while it is null.
     */
    private DeviceListBean.DeviceListInfo selectDevice = null;
    /**
     * Chosen circuits, passed to the circuit picker as the current selection and joined into a
     * comma list on save. It is cleared whenever a new device is picked, because circuits belong
     * to the earlier device.
     */
    private ArrayList<DeviceLiveStatusBean.RoadInfo> selectRoad = new ArrayList<>();
    /**
     * Seven characters, one per day, with index 0 labelled Sunday by setTvRepeatText; a '1' marks
     * an active day, so the default repeats on every day.
     */
    private String week01 = "1111111";
    /**
     * "a1" goes with the 日出触发 label and "a2" with the other one, as set by the trigger dialog and
     * read back in initData.
     */
    private String time = "a1";
    /**
     * Delay in seconds kept as text; it is shown with a seconds suffix and sent as is.
     */
    private String delay = "60";
    /**
     * "a1" goes with the 合闸 label and "a2" with the other one, as set by the action dialog and
     * read back in initData.
     */
    private String action = "a1";
    private JingweiTimingBean.Result dataDetail = null;
    /**
     * Either "add" or "edit"; checkParams uses it to choose between the create request and the
     * update request.
     */
    private String type = "add";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_jingwei_timing;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("新增内置经纬定时");
        setBackVisible(true);
        projectId = getIntent().getStringExtra("projectId");
        // If the "data" extra is present, the screen switches to edit mode; the rule is kept in
        // dataDetail for initData and for its id in updateDingshi.
        if (getIntent().hasExtra("data")) {
            dataDetail = (JingweiTimingBean.Result) getIntent().getSerializableExtra("data");
            setTitle("编辑内置经纬定时");
            type = "edit";
        }

    }

    @Override
    protected void initData() {
        // Runs only in edit mode. It builds a minimal device and a single circuit from the stored
        // rule, so saving works the same way as after fresh picks.
        if (dataDetail != null) {
            tvDevice.setText("" + dataDetail.getDevNumber());
            // Only the id and number are filled in; the save path reads only the id.
            selectDevice = new DeviceListBean.DeviceListInfo();
            selectDevice.setDevID(dataDetail.getDevId());
            selectDevice.setDevNum(dataDetail.getDevNumber());
            tvRoad.setText(dataDetail.getLineName());
            DeviceLiveStatusBean.RoadInfo roadInfo = new DeviceLiveStatusBean.RoadInfo();
            roadInfo.setNno(dataDetail.getNno());
            roadInfo.setLineName(dataDetail.getLineName());
            selectRoad.clear();
            selectRoad.add(roadInfo);
            week01 = dataDetail.getRepeat();
            setTvRepeatText();
            // Any type other than "a1" is shown as the sunset trigger.
            time = dataDetail.getType();
            if (time.equals("a1")) {
                tvTime.setText("日出触发");
            } else {
                tvTime.setText("日落触发");
            }
            // The numeric delay is turned into text to match what the delay picker returns.
            delay = "" + dataDetail.getDelay();
            tvDelay.setText(delay + "秒");
            action = dataDetail.getAction();
            if (action.equals("a1")) {
                tvAction.setText("合闸");
            } else {
                tvAction.setText("分闸");
            }
        }
    }

    @OnClick({R.id.layout_device, R.id.layout_repeat, R.id.layout_road, R.id.layout_time, R.id.layout_delay, R.id.layout_action, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_action:
                // The dialog gets the current label as its starting choice; the chosen label maps
                // back to "a1" for 合闸 and to "a2" for anything else.
                new JingweiSunActionSelectDialog(activity, "action", tvAction.getText().toString(), new OnStringSelectListener() {
                    @Override
                    public void onSelecte(String s) {
                        tvAction.setText(s);
                        if (s.equals("合闸")) {
                            action = "a1";
                        } else {
                            action = "a2";
                        }
                    }
                }).show();
                break;
            case R.id.layout_delay:
                // The current delay is passed in so the picker can start from it; the new value
                // returns under request code 14.
                startActivityForResult(new Intent(activity, SetDelayActivity.class)
                        .putExtra("delay", delay), 14);
                break;
            case R.id.layout_device:
                startActivityForResult(new Intent(activity, SelectDeviceActivity.class).putExtra("projectId", projectId), 11);
                break;
            case R.id.layout_repeat:
                Intent intent = new Intent(activity, SetRepeatActivity.class);
                intent.putExtra("week01", week01);
                startActivityForResult(intent, 13);
                break;
            case R.id.layout_road:
                // Circuits depend on the device, so the circuit picker needs a device id first.
                if (selectDevice == null) {
                    ToastUtils.showToast(activity, "请先选择设备");
                    return;
                }
                // The current selection is passed as "data" so the picker can show it; the result
                // returns under code 12.
                startActivityForResult(new Intent(activity, SelectRoadActivity1.class)
                        .putExtra("deviceId", selectDevice.getDevID())
                        .putExtra("data", selectRoad), 12);
                break;
            case R.id.layout_time:
                // Same pattern as the action dialog, in "sun" mode: 日出触发 maps to "a1" and any
                // other label to "a2".
                new JingweiSunActionSelectDialog(activity, "sun", tvTime.getText().toString(), new OnStringSelectListener() {
                    @Override
                    public void onSelecte(String s) {
                        tvTime.setText(s);
                        if (s.equals("日出触发")) {
                            time = "a1";
                        } else {
                            time = "a2";
                        }
                    }
                }).show();
                break;
            case R.id.tv_save:
                checkParams();
                break;
        }
    }

    /**
     * Requires a device and at least one circuit before dispatching. The non-empty circuit list is
     * also what keeps the trailing-comma trim in both save methods from failing.
     */
    private void checkParams() {
        if (selectDevice == null) {
            ToastUtils.showToast(activity, "请先选择设备");
            return;
        }
        if (selectRoad == null || selectRoad.size() == 0) {
            ToastUtils.showToast(activity, "请选择线路");
            return;
        }
        if (type.equals("add")) {
            addDingshi();
        } else {
            updateDingshi();
        }
    }

    private void addDingshi() {
        // Joins circuit numbers with commas and then drops the last comma; for example, numbers 1
        // and 3 give "1,3," and then "1,3".
        String roadNo = "";
        for (DeviceLiveStatusBean.RoadInfo roadInfo : selectRoad) {
            roadNo = roadNo + roadInfo.getNno() + ",";
        }
        roadNo = roadNo.substring(0, roadNo.length() - 1);
        AddJIngweiTimingBean requestBean = new AddJIngweiTimingBean();
        requestBean.setProjectId(projectId);
        requestBean.setNno(roadNo);
        requestBean.setDevId(selectDevice.getDevID());
        requestBean.setRepeat(week01);
        requestBean.setDelay(delay);
        requestBean.setType(time);
        requestBean.setAction(action);
        // The request runs on the IO scheduler, and its result is handled on the main thread so
        // the toasts and finish can touch the UI.
        Http.getHttpService().addJingweiDingshi(requestBean)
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
                        // Both the success flag and the success code must hold; otherwise the
                        // server's message is shown and the screen stays open for another attempt.
                        if (baseBean.isSuccess() && baseBean.code == Constant.SUCCESSCODE) {
                            ToastUtils.showToast(activity, "保存成功");
                            finish();
                        } else {
                            ToastUtils.showToast(activity, "" + baseBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Same request as addDingshi plus the edited rule's id; dataDetail is non-null here because
     * type becomes "edit" only when it was loaded.
     */
    private void updateDingshi() {
        String roadNo = "";
        for (DeviceLiveStatusBean.RoadInfo roadInfo : selectRoad) {
            roadNo = roadNo + roadInfo.getNno() + ",";
        }
        roadNo = roadNo.substring(0, roadNo.length() - 1);
        AddJIngweiTimingBean requestBean = new AddJIngweiTimingBean();
        requestBean.setId(dataDetail.getId());
        requestBean.setProjectId(projectId);
        requestBean.setNno(roadNo);
        requestBean.setDevId(selectDevice.getDevID());
        requestBean.setRepeat(week01);
        requestBean.setDelay(delay);
        requestBean.setType(time);
        requestBean.setAction(action);
        Http.getHttpService().alterJingweiDingshi(requestBean)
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
                        if (baseBean.isSuccess() && baseBean.code == Constant.SUCCESSCODE) {
                            ToastUtils.showToast(activity, "保存成功");
                            finish();
                        } else {
                            ToastUtils.showToast(activity, "" + baseBean.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch accepts a result only when both the request code and the result code match;
        // the repeat picker's result is accepted with result code 12.
        if (requestCode == 11 && resultCode == 11) {
            selectDevice = (DeviceListBean.DeviceListInfo) data.getSerializableExtra("device");
            tvDevice.setText(selectDevice.getDevNum());
            // A new device makes the old circuit choice invalid, so the list and its label are
            // cleared.
            selectRoad.clear();
            tvRoad.setText("");
        } else if (requestCode == 12 && resultCode == 12) {
            // The returned list replaces the current one; several names are joined with commas,
            // and a single name is shown alone.
            selectRoad = (ArrayList<DeviceLiveStatusBean.RoadInfo>) data.getSerializableExtra("data");
            String roadNames = "";
            if (selectRoad.size() > 1) {
                for (DeviceLiveStatusBean.RoadInfo roadInfo : selectRoad) {
                    roadNames = roadNames + roadInfo.getLineName() + ",";
                }
                if (roadNames.endsWith(",")) {
                    roadNames = roadNames.substring(0, roadNames.length() - 1);
                }
            } else if (selectRoad != null && selectRoad.size() == 1) {
                roadNames = selectRoad.get(0).getLineName();
            }
            tvRoad.setText(roadNames);
        } else if (requestCode == 13 && resultCode == 12) {
            week01 = data.getStringExtra("week01");
            setTvRepeatText();
        } else if (requestCode == 14 && resultCode == 14) {
            delay = data.getStringExtra("delay");
            tvDelay.setText(delay + "秒");
        }
    }

    /**
     * Builds the repeat label. If any day is off, it names each active day in index order, where
     * index 0 keeps the default 周日 and indexes 1 to 6 become 周一 to 周六; with no '0' it shows 每天.
     * For example, "0100010" gives "周一,周五".
     */
    private void setTvRepeatText() {
        String tvStr = "";
        if (week01.contains("0")) {
            for (int i = 0; i < week01.length(); i++) {
                if (String.valueOf(week01.charAt(i)).equals("1")) {
                    String week = "周日";
                    switch (i) {
                        case 1:
                            week = "周一";
                            break;
                        case 2:
                            week = "周二";
                            break;
                        case 3:
                            week = "周三";
                            break;
                        case 4:
                            week = "周四";
                            break;
                        case 5:
                            week = "周五";
                            break;
                        case 6:
                            week = "周六";
                            break;
                    }
                    if (TextUtils.isEmpty(tvStr)) {
                        tvStr = week;
                    } else {
                        tvStr = tvStr + "," + week;
                    }
                }
            }
        } else {
            tvStr = "每天";
        }
        tvRepeat.setText(tvStr);
    }
}
