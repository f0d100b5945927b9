/*
 * Lets the user pick one device from the project's device list and returns it to the caller under
 * the "device" extra with result code 11. The caller passes "type" to say whether slot 1 or slot 2
 * is being filled, and may pass the devices already chosen as "device1" and "device2". The current
 * slot's earlier choice is marked as selected. Choosing the device that already fills the other
 * slot is refused with a toast. The list is loaded once in initData and then filtered locally by
 * device number.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.jingweiTiming;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.SelectDeviceListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.resultbean.DeviceListBean;
import com.taldedor.company.nofire.utils.KeyBoardUtils;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectDeviceActivity extends BaseActivity {

    private SelectDeviceActivity activity;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_device)
    ListView lvDevice;
    private SelectDeviceListAdapter adapter;
    private List<DeviceListBean.DeviceListInfo> dataSource = new ArrayList<>();
    private List<DeviceListBean.DeviceListInfo> data = new ArrayList<>();
    private String projectId = "";
    /**
     * Stays 0 if no "type" extra is given; with 0, no device is marked in advance and no conflict
     * check is made.
     */
    private int type = 0;//1.设备1，2.设备2
    /**
     * Compared with the list rows only by getDevID, never by object identity.
     */
    private DeviceListBean.DeviceListInfo selectDevice1 = null;//设备1已经被选择过了
    private DeviceListBean.DeviceListInfo selectDevice2 = null;//设备2已经被选择过了

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("选择设备");
        setBackVisible(true);
        projectId = getIntent().getStringExtra("projectId");
        if (getIntent().hasExtra("type")) {
            // The default 1 applies only if the extra is present but not readable as an int.
            type = getIntent().getIntExtra("type", 1);
        }
        if (getIntent().hasExtra("device1")) {
            selectDevice1 = (DeviceListBean.DeviceListInfo) getIntent().getSerializableExtra("device1");
        }
        if (getIntent().hasExtra("device2")) {
            selectDevice2 = (DeviceListBean.DeviceListInfo) getIntent().getSerializableExtra("device2");
        }
        // The Enter handler uses the adapter created in initData, so it relies on initData having
        // run before the first Enter press.
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                //修改回车键功能
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    //关闭软键盘
                    KeyBoardUtils.closeKeybord(etSearch, activity);
                    String keyword = etSearch.getText().toString().trim();
                    data.clear();
                    // An empty keyword restores every loaded device; otherwise only rows whose
                    // getDevNum contains the keyword are kept.
                    if (TextUtils.isEmpty(keyword)) {
                        data.addAll(dataSource);
                    } else {
                        for (DeviceListBean.DeviceListInfo devices : dataSource) {
                            if (devices.getDevNum().contains(keyword)) {
                                data.add(devices);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new SelectDeviceListAdapter(activity, data);
        lvDevice.setAdapter(adapter);
        getDeviceList();
        lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Blocks picking the device that already fills the other slot. For example, with
                // type 1 and device2 holding id "D7", tapping the "D7" row only shows a toast and
                // the screen stays open.
                if (type == 1) {
                    if (selectDevice2 != null) {
                        if (data.get(position).getDevID().equals(selectDevice2.getDevID())) {
                            ToastUtils.showToast(activity, "设备2已选择了此设备，请重新选择其他设备");
                            return;
                        }
                    }
                } else if (type == 2) {
                    if (selectDevice1 != null) {
                        if (data.get(position).getDevID().equals(selectDevice1.getDevID())) {
                            ToastUtils.showToast(activity, "设备1已选择了此设备，请重新选择其他设备");
                            return;
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("device", data.get(position));
                // The caller has to check for result code 11 to receive the chosen device.
                activity.setResult(11,intent);
                activity.finish();
            }
        });
    }

    private void getDeviceList() {
        // The list is requested once per screen, from initData; a request error shows a toast and
        // leaves the list empty.
        Http.getHttpService().getDeviceList(projectId, "", "", "", UserHelper.getId(), 1, 200)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(DeviceListBean deviceListBean) {
                        if (deviceListBean.getCode() == Constant.SUCCESSCODE && deviceListBean.isSuccess()) {
                            // Appends without clearing first, which works because this request
                            // runs only once for each instance of the screen.
                            dataSource.addAll(deviceListBean.getResult().getRecords());
                            // Only the current slot's earlier device is marked. For example, with
                            // type 2 and device2 id "D7", row "D7" becomes selected and every
                            // other row is cleared. If that slot has no device, the flags stay as
                            // received.
                            if (type == 1) {
                                if (selectDevice1 != null) {
                                    for (DeviceListBean.DeviceListInfo devices : dataSource) {
                                        if (devices.getDevID().equals(selectDevice1.getDevID())) {
                                            devices.setSelect(true);
                                        } else {
                                            devices.setSelect(false);
                                        }
                                    }
                                }
                            } else if (type == 2) {
                                if (selectDevice2 != null) {
                                    for (DeviceListBean.DeviceListInfo devices : dataSource) {
                                        if (devices.getDevID().equals(selectDevice2.getDevID())) {
                                            devices.setSelect(true);
                                        } else {
                                            devices.setSelect(false);
                                        }
                                    }
                                }
                            }
                            data.addAll(dataSource);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_device;
    }
}
