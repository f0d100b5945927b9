/*
 * Lets the user pick one device of a project and then one of its circuits, and hands both back to
 * the calling screen. On start it loads the device list, selects the first device and requests
 * that device's live status, whose result is the circuit list shown in the grid. Tapping the
 * device name opens a dropdown picker; choosing a device hides the grid and requests that device's
 * circuits. selectDeviceInfo is the shared state that ties these steps together. Tapping a circuit
 * sets the result and finishes.
 */
package com.taldedor.company.nofire.activity.dianqisafe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.RoadListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.dialogPopup.SelectDevicePop;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.listener.OnSelectDeviceListener;
import com.taldedor.company.nofire.resultbean.DeviceListBean;
import com.taldedor.company.nofire.resultbean.DeviceLiveStatusBean;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择回路
 */

public class SelectRoadActivity2 extends BaseActivity {

    @BindView(R.id.tv_device)
    TextView tvDevice;

    /**
     * Stays invisible whenever the selected device has no circuits to show.
     */
    @BindView(R.id.gv_road)
    GridView gridView;

    private SelectRoadActivity2 activity;
    private String selectProjectId = "";
    /**
     * The same list object goes to every picker that showSelectDevicePop creates, so a picker
     * opened before the first response gets it empty.
     */
    private List<DeviceListBean.DeviceListInfo> deviceList = new ArrayList<>();
    /**
     * Null until the device list loads. getLiveStatus reads it directly, so getLiveStatus may only
     * run after a device is chosen.
     */
    private DeviceListBean.DeviceListInfo selectDeviceInfo = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("选择线路");
        setBackVisible(true);
        selectProjectId = getIntent().getStringExtra("projectId");

        tvDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDevicePop();
            }
        });

    }

    @Override
    protected void initData() {
        getDeviceList();
    }

    //获取设备列表
    private void getDeviceList() {
        // Each of the three callbacks dismisses the dialog, so it closes on success, on error and
        // on completion alike.
        showProgressDialog();
        Http.getHttpService().getDeviceList(selectProjectId, "", "", "", UserHelper.getId(), 1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceListBean>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(DeviceListBean deviceListBean) {
                        dismissProgressDialog();
                        if (deviceListBean.getCode() == Constant.SUCCESSCODE && deviceListBean.isSuccess()) {
                            deviceList.clear();
                            deviceList.addAll(deviceListBean.getResult().getRecords());
                            // With no devices nothing is selected, the text stays as laid out, and
                            // no circuits are requested.
                            if (deviceList.size() > 0) {
                                selectDeviceInfo = deviceList.get(0);
                                tvDevice.setText("" + selectDeviceInfo.getDevName());

                                getLiveStatus();
                            }
                        }
                    }
                });
    }


    //显示选择设备对话框
    private void showSelectDevicePop() {
        SelectDevicePop pop = new SelectDevicePop(activity, deviceList);
        pop.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setDeviceSelected(new OnSelectDeviceListener() {
            @Override
            public void onSelect(DeviceListBean.DeviceListInfo selectDeviceInfo) {
                activity.selectDeviceInfo = selectDeviceInfo;
                tvDevice.setText("" + activity.selectDeviceInfo.getDevName());
                // The previous device's circuits stay hidden until this device's circuits arrive.
                gridView.setVisibility(View.INVISIBLE);

                getLiveStatus();
            }
        });
        pop.showAsDropDown(tvDevice);
    }


    //获取回路列表
    private void getLiveStatus() {
        // Remembers which device this request is for; onNext compares it by identity with the
        // current selection.
        final DeviceListBean.DeviceListInfo device = selectDeviceInfo;
        Http.getHttpService().getLiveStatus(selectDeviceInfo.getDevID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceLiveStatusBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "当前设备获取线路失败，请重新选择");
                    }

                    @Override
                    public void onNext(DeviceLiveStatusBean liveStatusBean) {
                        // The circuits of a device no longer selected are dropped. An error or a
                        // failed response leaves the grid hidden.
                        if (device != selectDeviceInfo) return;
                        if (liveStatusBean.getCode() == Constant.SUCCESSCODE && liveStatusBean.isSuccess()) {
                            handleData(liveStatusBean);
                        }
                    }
                });
    }

    private void handleData(DeviceLiveStatusBean bean) {
        // A null or empty circuit list hides the grid instead of showing an empty one.
        if (bean.getResult() != null && bean.getResult().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            // A fresh adapter and click listener replace those of any earlier device.
            RoadListAdapter adapter = new RoadListAdapter(activity, bean.getResult());
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DeviceLiveStatusBean.RoadInfo bean = (DeviceLiveStatusBean.RoadInfo) adapter.getItem(position);
                    Intent intent = new Intent();
                    // This is the device whose circuits are on screen, because switching devices
                    // hides the grid and responses for an older device are dropped.
                    intent.putExtra("device", selectDeviceInfo);
                    intent.putExtra("road", bean);
                    // Result code 13 carries the chosen device and circuit back to the caller, and
                    // then this screen closes.
                    setResult(13, intent);
                    finish();

                }
            });
        } else {
            gridView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_road2;
    }
}
