/*
 * Builds a form to create or edit one Qiedian configuration and send it to the server. initView
 * reads the project id and an optional existing bean, then initData either fills default dates or
 * copies that bean into the selection fields and the form. The screen has two modes: type "1"
 * compares two devices, each with its own road, and type "2" uses one device and road picked
 * together; setViewShowDis redraws the form for the current type. Device picks come back through
 * onActivityResult, and in type "1" each pick triggers getLiveStatus, which loads that device's
 * roads and preselects the first. checkParams validates the input, builds a fresh bean, and sends
 * an update when editing or an add otherwise.
 */
package com.taldedor.company.nofire.activity.dianqisafe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.zhihuinengyuan.jingweiTiming.SelectDeviceActivity;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.dialogPopup.JingweiSunActionSelectDialog;
import com.taldedor.company.nofire.dialogPopup.SelectRoadDialog;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.listener.OnSelectRoadListener;
import com.taldedor.company.nofire.listener.OnStringSelectListener;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.resultbean.DeviceListBean;
import com.taldedor.company.nofire.resultbean.DeviceLiveStatusBean;
import com.taldedor.company.nofire.resultbean.QiedianListBean;
import com.taldedor.company.nofire.utils.DateUtils;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.taldedor.company.nofire.view.timeselector.TimeSelector;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Selections are held in fields rather than read back from the views, so the saved bean is built
 * from these fields and the text views only display them.
 */
public class AddQiedianActivity extends BaseActivity {
    /**
     * Kept so the anonymous listeners, dialogs and toasts can use this activity as their context.
     */
    private AddQiedianActivity activity;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_device1_text)
    TextView tvDevice1Text;

    @BindView(R.id.tv_device1)
    TextView tvDevice1;
    @BindView(R.id.tv_device1_road1)
    TextView tvRoad1;
    @BindView(R.id.layout_device2)
    LinearLayout layoutDevice2;
    @BindView(R.id.tv_device2)
    TextView tvDevice2;
    @BindView(R.id.tv_device2_road2)
    TextView tvRoad2;

    @BindView(R.id.tv_dian_text)
    TextView tvDianText;
    @BindView(R.id.et_dian)
    EditText etDian;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_starttime)
    TextView tvStarttime;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;

    /**
     * Type "1" selections for slot 1: a device, its road, and the road list last loaded for that
     * device, which is handed to the road dialog.
     */
    private DeviceListBean.DeviceListInfo selectDevice1 = null;
    private DeviceLiveStatusBean.RoadInfo selectRoad1 = null;
    private List<DeviceLiveStatusBean.RoadInfo> roadInfoList1 = new ArrayList<>();

    private DeviceListBean.DeviceListInfo selectDevice2 = null;
    private DeviceLiveStatusBean.RoadInfo selectRoad2 = null;
    private List<DeviceLiveStatusBean.RoadInfo> roadInfoList2 = new ArrayList<>();

    /**
     * Type "2" selections, set together from one picker result; they are separate from the slot
     * fields, so switching types keeps both sets.
     */
    private DeviceListBean.DeviceListInfo selectRoadDevice = null;
    private DeviceLiveStatusBean.RoadInfo selectRoad = null;
    /**
     * Non-null only when the screen was opened with an existing item; it decides update versus add
     * and supplies the sequence number kept on update.
     */
    private QiedianListBean.QiedianItemBean beanSource = null;

    /**
     * Replaced in initView by the intent extra, which is null when the extra is absent.
     */
    private String projectId = "";
    //1  电流  2  电量
    private String type = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_qiedian;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("窃电分析配置");
        setBackVisible(true);
        projectId = getIntent().getStringExtra("projectId");
        if (getIntent().hasExtra("bean")) {
            beanSource = (QiedianListBean.QiedianItemBean) getIntent().getSerializableExtra("bean");
        }
    }

    @Override
    protected void initData() {
        // A new item starts with the current date in both fields, in the day format that matches
        // the default type "1".
        if (beanSource == null) {
            String currentDate = DateUtils.getCurrentYMD();
            tvStarttime.setText(currentDate);
            tvEndtime.setText(currentDate);
        } else {
            // Rebuilds selection objects from the stored item's flat fields so the rest of the
            // screen treats them like fresh picks; the road lists stay empty until a device is
            // picked again.
            type = beanSource.getType();
            if (type.equals("1")) {
                tvType.setText("电流");
                selectDevice1 = new DeviceListBean.DeviceListInfo();
                selectDevice1.setDevID(beanSource.getDevID1());
                selectDevice1.setDevNum(beanSource.getDevNum1());
                selectDevice1.setAddress(beanSource.getDevAddress1());

                selectDevice2 = new DeviceListBean.DeviceListInfo();
                selectDevice2.setDevID(beanSource.getDevID2());
                selectDevice2.setDevNum(beanSource.getDevNum2());
                selectDevice2.setAddress(beanSource.getDevAddress2());

                selectRoad1 = new DeviceLiveStatusBean.RoadInfo();
                selectRoad1.setLineId(beanSource.getLineID1());
                selectRoad1.setLineName(beanSource.getLineName1());

                selectRoad2 = new DeviceLiveStatusBean.RoadInfo();
                selectRoad2.setLineId(beanSource.getLineID2());
                selectRoad2.setLineName(beanSource.getLineName2());
            } else {
                tvType.setText("电量");
                selectRoadDevice = new DeviceListBean.DeviceListInfo();
                selectRoadDevice.setDevID(beanSource.getDevID1());
                selectRoadDevice.setDevNum(beanSource.getDevNum1());
                selectRoadDevice.setAddress(beanSource.getDevAddress1());
                selectRoad = new DeviceLiveStatusBean.RoadInfo();
                selectRoad.setLineId(beanSource.getLineID1());
                selectRoad.setLineName(beanSource.getLineName1());
            }
            // setViewShowDis resets both dates to the current month or day, so the stored name,
            // amount and dates have to be written after this call.
            setViewShowDis();
            etName.setText(beanSource.getName());
            // Only the integer part of the stored number is shown, e.g. "12.50" becomes "12"; this
            // truncated text is what a later save sends.
            String dian = beanSource.getNum();
            if (dian.contains(".")) {
                dian = dian.substring(0, dian.indexOf("."));
            }
            etDian.setText(dian);
            tvStarttime.setText(beanSource.getBeginTime());
            tvEndtime.setText(beanSource.getEndTime());
        }
    }

    @OnClick({R.id.layout_device1, R.id.layout_device2, R.id.tv_save,
            R.id.layout_type, R.id.tv_device1_road1, R.id.tv_device2_road2,
            R.id.layout_starttime, R.id.layout_endtime})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_device1:
                // In type "1" both current picks and the slot number go to the device picker, and
                // the result returns under request 11; in type "2" the road picker returns a
                // device and road together under request 13.
                if (type.equals("1")) {//电流
                    Intent intent = new Intent(activity, SelectDeviceActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("projectId", projectId);
                    if (selectDevice1 != null) {
                        intent.putExtra("device1", selectDevice1);
                    }
                    if (selectDevice2 != null) {
                        intent.putExtra("device2", selectDevice2);
                    }
                    startActivityForResult(intent, 11);
                } else if (type.equals("2")) {//电量
                    Intent intent = new Intent(activity, SelectRoadActivity2.class);
                    intent.putExtra("projectId", projectId);
                    startActivityForResult(intent, 13);
                }
                break;
            // Slot 2 is visible only in type "1", so this path always opens the device picker,
            // with its result returning under request 12.
            case R.id.layout_device2:
                Intent intent = new Intent(activity, SelectDeviceActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("projectId", projectId);
                if (selectDevice1 != null) {
                    intent.putExtra("device1", selectDevice1);
                }
                if (selectDevice2 != null) {
                    intent.putExtra("device2", selectDevice2);
                }
                startActivityForResult(intent, 12);
                break;
            case R.id.layout_type:
                showPop();
                break;
            case R.id.tv_device1_road1:
                // The road dialog opens only once the slot has a road, which comes from a
                // successful road load or from the item being edited.
                if (selectRoad1 != null && selectDevice1 != null) {
                    new SelectRoadDialog(activity, selectDevice1.getDevID(), selectRoad1, roadInfoList1, new OnSelectRoadListener() {
                        @Override
                        public void onSelect(DeviceLiveStatusBean.RoadInfo item) {
                            selectRoad1 = item;
                            tvRoad1.setText(selectRoad1.getLineName());
                        }
                    }).show();
                }
                break;
            case R.id.tv_device2_road2:
                if (selectRoad2 != null && selectDevice2 != null) {
                    new SelectRoadDialog(activity, selectDevice2.getDevID(), selectRoad2, roadInfoList2, new OnSelectRoadListener() {
                        @Override
                        public void onSelect(DeviceLiveStatusBean.RoadInfo item) {
                            selectRoad2 = item;
                            tvRoad2.setText(selectRoad2.getLineName());
                        }
                    }).show();
                }
                break;
            case R.id.layout_starttime:
                // The current field text is given to the picker as its starting value.
                showDateSelect(tvStarttime, tvStarttime.getText().toString().trim());
                break;
            case R.id.layout_endtime:
                showDateSelect(tvEndtime, tvEndtime.getText().toString().trim());
                break;
            case R.id.tv_save://保存
                checkParams();
                break;
        }
    }

    private void showPop() {
        // The current label is passed so the dialog can mark it; any chosen label other than the
        // type "1" label switches the screen to type "2".
        String selectType = tvType.getText().toString().trim();
        new JingweiSunActionSelectDialog(activity, "qiedian", selectType, new OnStringSelectListener() {
            @Override
            public void onSelecte(String s) {
                tvType.setText(s);
                if (s.equals("电流")) {
                    type = "1";
                } else {
                    type = "2";
                }
                setViewShowDis();
            }
        }).show();
    }

    /**
     * Redraws labels, hint, unit and device text for the current type, and always resets both
     * dates to the current month (type "2") or day (type "1"), so a type switch discards chosen
     * dates.
     */
    private void setViewShowDis() {
        if (type.equals("2")) { //电量
            tvDevice1Text.setText("设备");
            layoutDevice2.setVisibility(View.GONE);
            tvDianText.setText("电量");
            etDian.setHint("请输入电量");
            tvUnit.setText("度");
            String currentDate = DateUtils.getCurrentYM();
            tvStarttime.setText(currentDate);
            tvEndtime.setText(currentDate);
            // The device text is cleared first and refilled only when both the device and its road
            // are set.
            tvDevice1.setText("");
            tvRoad1.setVisibility(View.GONE);
            if (selectRoad != null && selectRoadDevice != null) {
                tvDevice1.setText(selectRoadDevice.getDevNum() + "(" + selectRoad.getLineName() + ")");
            }
        } else {
            tvDevice1Text.setText("设备1");
            layoutDevice2.setVisibility(View.VISIBLE);
            tvDianText.setText("电流差");
            etDian.setHint("请输入电流差值");
            tvUnit.setText("安");
            String currentDate = DateUtils.getCurrentYMD();
            tvStarttime.setText(currentDate);
            tvEndtime.setText(currentDate);
            // Road views are only ever made visible here; a slot without a road keeps whatever
            // visibility its road view already had.
            tvDevice1.setText("");
            if (selectDevice1 != null) {
                tvDevice1.setText(selectDevice1.getDevNum() + "");
                if (selectRoad1 != null) {
                    tvRoad1.setText(selectRoad1.getLineName());
                    tvRoad1.setVisibility(View.VISIBLE);
                }
            }
            if (selectDevice2 != null) {
                tvDevice2.setText(selectDevice2.getDevNum() + "");
                if (selectRoad2 != null) {
                    tvRoad2.setText(selectRoad2.getLineName());
                    tvRoad2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The picker writes its result straight into the given view; its mode follows the type, so
     * type "1" picks a day and type "2" a month, matching the formats setViewShowDis writes.
     */
    private void showDateSelect(final TextView tv, String showDate) {
        TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tv.setText(time);
            }
        }, "2000-01-01 00:00:00"
                , "2100-12-31 23:59:59");
        if (type.equals("1")) {
            timeSelector.setMode(TimeSelector.MODE.YMD);
        } else {
            timeSelector.setMode(TimeSelector.MODE.YM);
        }
        timeSelector.setShowDate(showDate);
        timeSelector.setIsLoop(false);
        timeSelector.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 11 and 12 both expect result code 11 from the device picker, and request 13
        // expects 13 from the road picker; any other pair, such as a cancelled picker, leaves the
        // selections unchanged.
        if (requestCode == 11 && resultCode == 11) { //设备1
            selectDevice1 = (DeviceListBean.DeviceListInfo) data.getSerializableExtra("device");
            tvDevice1.setText(selectDevice1.getDevNum() + "");
            // A new device 1 drops the previous device's road; the road list for it is loaded
            // next, and selectRoad1 is set again only when that load returns roads.
            selectRoad1 = null;
            tvRoad1.setVisibility(View.GONE);
            getLiveStatus(selectDevice1.getDevID(), 1);
        } else if (requestCode == 12 && resultCode == 11) {//设备2
            selectDevice2 = (DeviceListBean.DeviceListInfo) data.getSerializableExtra("device");
            tvDevice2.setText(selectDevice2.getDevNum() + "");
            // As for slot 1, road 2 stays cleared until the load for the new device returns roads.
            selectRoad2 = null;
            tvRoad2.setVisibility(View.GONE);
            getLiveStatus(selectDevice2.getDevID(), 2);
        } else if (requestCode == 13 && resultCode == 13) { //设备
            selectRoadDevice = (DeviceListBean.DeviceListInfo) data.getSerializableExtra("device");
            // Device and road arrive together, so type "2" needs no road load.
            selectRoad = (DeviceLiveStatusBean.RoadInfo) data.getSerializableExtra("road");
            tvDevice1.setText(selectRoadDevice.getDevNum() + "(" + selectRoad.getLineName() + ")");
        }
    }

    /**
     * Checks run in order (name, amount, devices, roads, date order) and stop at the first failure
     * with its own message. Nothing is sent unless all pass.
     */
    private void checkParams() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(activity, "请输入名称");
            return;
        }
        String dian = etDian.getText().toString().trim();
        if (TextUtils.isEmpty(dian)) {
            if (type.equals("1")) {
                ToastUtils.showToast(activity, "请输入电流差值");
            } else {
                ToastUtils.showToast(activity, "请输入电量");
            }
            return;
        }
        if (type.equals("1")) {
            if (selectDevice1 == null) {
                ToastUtils.showToast(activity, "请选择设备1");
                return;
            }
            if (selectDevice2 == null) {
                ToastUtils.showToast(activity, "请选择设备2");
                return;
            }
            // A device whose roads have not loaded has no road to save yet.
            if (selectRoad1 == null || selectRoad2 == null) {
                ToastUtils.showToast(activity, "请选择线路");
                return;
            }
        } else {
            if (selectRoadDevice == null || selectRoad == null) {
                ToastUtils.showToast(activity, "请选择设备线路");
                return;
            }
        }
        // The two texts are compared as plain strings, so the check relies on both fields holding
        // the same format; a type switch resets both fields together, which keeps their formats
        // equal.
        if (tvStarttime.getText().toString().compareTo(tvEndtime.getText().toString()) > 0) {
            ToastUtils.showToast(activity, "开始时间不能大于结束时间");
            return;
        }
        // A new bean is always built; when editing, only the sequence number is carried over from
        // the source item.
        QiedianListBean.QiedianItemBean bean = new QiedianListBean.QiedianItemBean();
        if (beanSource != null) {
            bean.setSeqNum(beanSource.getSeqNum());
        }
        bean.setProjectID(projectId);
        bean.setType(type);
        bean.setName(name);
        if (type.equals("1")) {
            bean.setDevID1(selectDevice1.getDevID());
            bean.setDevAddress1(selectDevice1.getAddress());
            bean.setDevNum1(selectDevice1.getDevNum());
            bean.setLineID1(selectRoad1.getLineId());
            bean.setLineName1(selectRoad1.getLineName());

            bean.setDevID2(selectDevice2.getDevID());
            bean.setDevAddress2(selectDevice2.getAddress());
            bean.setDevNum2(selectDevice2.getDevNum());
            bean.setLineID2(selectRoad2.getLineId());
            bean.setLineName2(selectRoad2.getLineName());
        } else {
            bean.setDevID1(selectRoadDevice.getDevID());
            bean.setDevAddress1(selectRoadDevice.getAddress());
            bean.setDevNum1(selectRoadDevice.getDevNum());
            bean.setLineID1(selectRoad.getLineId());
            bean.setLineName1(selectRoad.getLineName());
        }
        // The amount is sent as trimmed text without any numeric parsing.
        bean.setNum(dian);
        bean.setBeginTime(tvStarttime.getText().toString().trim());
        bean.setEndTime(tvEndtime.getText().toString().trim());

        if (beanSource != null) {
            updateQiedian(bean);
        } else {
            subQiedian(bean);
        }
    }

    /**
     * Success requires both the success flag and the success code; otherwise the server message is
     * shown and the screen stays open. On success a "qiedianFinish" string is posted on the
     * default EventBus before the activity finishes.
     */
    private void subQiedian(QiedianListBean.QiedianItemBean bean) {
        Http.getHttpService().addQiedian(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.isSuccess() && baseBean.code == Constant.SUCCESSCODE) {
                            ToastUtils.showToast(activity, "添加成功");
                            EventBus.getDefault().post("qiedianFinish");
                            finish();
                        } else {
                            ToastUtils.showToast(activity, baseBean.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * Handles the reply the same way as subQiedian, using the edit endpoint and its own success
     * message.
     */
    private void updateQiedian(QiedianListBean.QiedianItemBean bean) {
        Http.getHttpService().updateQiedian(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.isSuccess() && baseBean.code == Constant.SUCCESSCODE) {
                            ToastUtils.showToast(activity, "修改成功");
                            EventBus.getDefault().post("qiedianFinish");
                            finish();
                        } else {
                            ToastUtils.showToast(activity, baseBean.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * Loads the roads of one device and, when any come back, stores the list for that slot's road
     * dialog and preselects the first road; for example, a reply with three roads leaves the
     * slot's road set to the first of them.
     */
    private void getLiveStatus(String devID, int deviceSlot) {
        Http.getHttpService().getLiveStatus(devID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceLiveStatusBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request failure shows the same message as a failed or empty reply, and
                        // the slot keeps no road.
                        ToastUtils.showToast(activity, "当前设备获取线路失败，请重新选择");
                    }

                    @Override
                    public void onNext(DeviceLiveStatusBean bean) {
                        // An error, a failed reply and an empty road list give the same message,
                        // and the slot stays without a road.
                        if (bean.getCode() == Constant.SUCCESSCODE && bean.isSuccess()) {
                            if (bean.getResult() != null && bean.getResult().size() > 0) {
                                // deviceSlot is 1 for the first device slot and anything else for
                                // the second.
                                if (deviceSlot == 1) {
                                    // The list is cleared before it is refilled, so it never mixes
                                    // in roads of the previously picked device.
                                    roadInfoList1.clear();
                                    roadInfoList1.addAll(bean.getResult());

                                    selectRoad1 = roadInfoList1.get(0);
                                    tvRoad1.setText(selectRoad1.getLineName());
                                    tvRoad1.setVisibility(View.VISIBLE);
                                } else {
                                    roadInfoList2.clear();
                                    roadInfoList2.addAll(bean.getResult());

                                    selectRoad2 = roadInfoList2.get(0);
                                    tvRoad2.setText(selectRoad2.getLineName());
                                    tvRoad2.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastUtils.showToast(activity, "当前设备获取线路失败，请重新选择");
                            }
                        } else {
                            ToastUtils.showToast(activity, "当前设备获取线路失败，请重新选择");
                        }
                    }
                });
    }
}
