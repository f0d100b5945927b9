/*
 * Lets the user pick device roads for a scene. Data loads in a chain: the project list, then the
 * first project's devices, then the first device's live road status, which fills the grid. Picking
 * a project or device from a drop-down restarts the chain from that point. Each tap toggles a road
 * in selectRoadModleList, which holds selections from every device. When a sceneId was passed in,
 * each toggle is also sent to the server at once. Both the back arrow and the back key return the
 * whole list as the "road" extra with result code 13.
 */
package com.taldedor.company.nofire.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.RoadListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.dialogPopup.ListSelectPop;
import com.taldedor.company.nofire.dialogPopup.SelectDevicePop;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.listener.OnSelectDeviceListener;
import com.taldedor.company.nofire.listener.XselectListener;
import com.taldedor.company.nofire.requestbean.AddRoadRequestBean;
import com.taldedor.company.nofire.requestbean.DeleteRoadRequestBean;
import com.taldedor.company.nofire.requestbean.ProjectListRequestBean;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.resultbean.DeviceListBean;
import com.taldedor.company.nofire.resultbean.DeviceLiveStatusBean;
import com.taldedor.company.nofire.resultbean.KeyValueModle;
import com.taldedor.company.nofire.resultbean.ProjectListBean;
import com.taldedor.company.nofire.resultbean.SelectRoadModle;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectRoadActivity extends BaseActivity {

    private SelectRoadActivity activity;
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.gv_road)
    GridView gridView;
    private String selectProjectId = "";
    /**
     * Filled once by getProjectList and never cleared; the project drop-down reads it.
     */
    List<KeyValueModle> projectKWList = new ArrayList<>();
    /**
     * Devices of the selected project; the contents are replaced on each successful device load.
     */
    private List<DeviceListBean.DeviceListInfo> deviceList = new ArrayList<>();
    /**
     * Null until a device list arrives. getLiveStatus, addRoad, deleteRoad and the grid click
     * handler read it.
     */
    private DeviceListBean.DeviceListInfo selectDeviceInfo = null;
    /**
     * Selections across all devices, each keyed by device id and road nno. It is seeded from the
     * incoming "road" extra and returned when the screen closes.
     */
    private ArrayList<SelectRoadModle> selectRoadModleList = new ArrayList<>();
    /**
     * Empty means edits stay local. Non-empty means each toggle also sends an add or delete
     * request for this scene.
     */
    private String sceneId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_road;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("线路选择");
        // The back arrow returns the selection in the same way as the back key in onKeyDown.
        setBackVisible(true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent();
                it.putExtra("road", selectRoadModleList);
                setResult(13, it);
                finish();
            }
        });
        if (getIntent().hasExtra("road")) {
            // Unchecked cast: the extra must be a Collection of SelectRoadModle, or this line
            // throws ClassCastException.
            selectRoadModleList.addAll((Collection<? extends SelectRoadModle>) getIntent().getSerializableExtra("road"));
        }
        if (getIntent().hasExtra("sceneId")) {
            sceneId = getIntent().getStringExtra("sceneId");
        }
    }

    @Override
    protected void initData() {
        // Starts the load chain. The device and road grids stay empty until this response arrives.
        getProjectList();
        tvProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the project list arrives, the drop-down opens with an empty list.
                showSelectProjectPop(projectKWList);
            }
        });
        tvDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDevicePop();
            }
        });
    }

    private void getProjectList() {
        ProjectListRequestBean bean = new ProjectListRequestBean("", "", "", "", "", "");
        Http.getHttpService().getProjectList(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProjectListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed request shows nothing and leaves both text views and the device
                    // grid unset.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ProjectListBean projectListBean) {
                        if (projectListBean.code == Constant.SUCCESSCODE && projectListBean.isSuccess()) {
                            if (projectListBean.getResult() != null && projectListBean.getResult().getRecords() != null
                                    && projectListBean.getResult().getRecords().size() > 0) {
                                // Each record's aiproject provides the key (project id) and the
                                // shown value (project name).
                                for (ProjectListBean.Records result : projectListBean.getResult().getRecords()) {
                                    KeyValueModle modle = new KeyValueModle(result.getAiproject().getProjectid(), result.getAiproject().getProjectname());
                                    projectKWList.add(modle);
                                }
                                // The first project is selected automatically, and its devices are
                                // loaded at once.
                                selectProjectId = projectKWList.get(0).getStrKey();
                                tvProject.setText(projectKWList.get(0).getValue());
                                getDeviceList();
                            } else {
                                ToastUtils.showToast(activity, "项目列表获取失败");
                            }
                        } else {
                            ToastUtils.showToast(activity, "项目列表获取失败");
                        }

                    }
                });
    }

    private void showSelectProjectPop(List<KeyValueModle> keyValueModleList) {
        ListSelectPop pop = new ListSelectPop(activity, keyValueModleList);
        pop.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setXselectListener(new XselectListener() {
            @Override
            public void onSelect(KeyValueModle keyValueModle) {
                // Prefixing "" converts the key to a String; a null key becomes the text "null".
                selectProjectId = "" + keyValueModle.getStrKey();
                tvProject.setText(keyValueModle.getValue());
                getDeviceList();
            }
        });
        pop.showAsDropDown(tvProject);
    }

    private void getDeviceList() {
        // Each of the three callbacks dismisses the dialog, so it closes whether the request
        // succeeds or fails.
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
                            // The list is replaced only on success. If the new list is empty, the
                            // previous selectDeviceInfo, device text and grid remain.
                            deviceList.clear();
                            deviceList.addAll(deviceListBean.getResult().getRecords());
                            if (deviceList.size() > 0) {
                                selectDeviceInfo = deviceList.get(0);
                                tvDevice.setText("" + selectDeviceInfo.getDevName());
                                getLiveStatus();
                            }
                        }
                    }
                });
    }

    private void showSelectDevicePop() {
        // The pop-up shows the shared deviceList, so it lists the devices of the most recently
        // loaded project.
        SelectDevicePop pop = new SelectDevicePop(activity, deviceList);
        pop.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setDeviceSelected(new OnSelectDeviceListener() {
            @Override
            public void onSelect(DeviceListBean.DeviceListInfo deviceListInfo) {
                selectDeviceInfo = deviceListInfo;
                tvDevice.setText("" + selectDeviceInfo.getDevName());
                getLiveStatus();
            }
        });
        pop.showAsDropDown(tvDevice);
    }

    private void getLiveStatus() {
        // The grid and its taps belong to the previous device, so they go until this one's roads
        // arrive.
        gridView.setAdapter(null);
        gridView.setOnItemClickListener(null);
        // The request uses the current device's id. On a non-success response the grid stays
        // cleared and no message is shown.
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
                    public void onNext(DeviceLiveStatusBean deviceLiveStatusBean) {
                        if (deviceLiveStatusBean.getCode() == Constant.SUCCESSCODE && deviceLiveStatusBean.isSuccess()) {
                            handleData(deviceLiveStatusBean);
                        }
                    }
                });
    }

    private void handleData(DeviceLiveStatusBean deviceLiveStatusBean) {
        // A null or empty result leaves the grid empty, with no click listener.
        if (deviceLiveStatusBean.getResult() != null && deviceLiveStatusBean.getResult().size() > 0) {
            // Marks the roads already chosen for this device. For example, with selections (D1,
            // "3") and (D2, "3") while D1 is shown, only road "3" of D1 is marked.
            if (selectRoadModleList.size() > 0) {
                for (SelectRoadModle modle : selectRoadModleList) {
                    for (DeviceLiveStatusBean.RoadInfo roadInfo : deviceLiveStatusBean.getResult()) {
                        // Both device id and nno must match, because the same nno can appear on
                        // several devices.
                        if (modle.getDeviceId().equals(selectDeviceInfo.getDevID()) && modle.getNno().equals(roadInfo.getNno())) {
                            roadInfo.setSelect(true);
                        }
                    }
                }
            }
            RoadListAdapter adapter = new RoadListAdapter(activity, deviceLiveStatusBean.getResult());
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The road is read through the adapter, while its select flag is changed below
                    // on the result entry at the same position.
                    DeviceLiveStatusBean.RoadInfo item = (DeviceLiveStatusBean.RoadInfo) adapter.getItem(position);
                    if (item.isSelect()) {
                        // With a scene, the server delete is sent first. Its response is ignored,
                        // so the local list is updated whatever the outcome.
                        if (!TextUtils.isEmpty(sceneId)) {
                            deleteRoad(item);
                        }
                        // Remove only the clicked road of the current device
                        Iterator<SelectRoadModle> iterator = selectRoadModleList.iterator();
                        while (iterator.hasNext()) {
                            SelectRoadModle modle = iterator.next();
                            if (modle.getDeviceId().equals(selectDeviceInfo.getDevID()) && modle.getNno().equals(item.getNno())) {
                                iterator.remove();
                            }
                        }
                        // Clears the flag so the tile is drawn as unselected after
                        // notifyDataSetChanged.
                        deviceLiveStatusBean.getResult().get(position).setSelect(false);
                    } else {
                        if (!TextUtils.isEmpty(sceneId)) {
                            addRoad(item);
                        }
                        // The new selection stores the device id, road nno and device number; the
                        // other devices' selections remain in the list.
                        SelectRoadModle modle = new SelectRoadModle(selectDeviceInfo.getDevID(), item.getNno(), selectDeviceInfo.getDevNum());
                        selectRoadModleList.add(modle);
                        deviceLiveStatusBean.getResult().get(position).setSelect(true);
                    }
                    adapter.notifyDataSetChanged();

                }
            });

        }
    }

    /**
     * Sends a one-element line list for the current device and the given road. All callbacks are
     * empty, so the response and any error are ignored.
     */
    private void addRoad(DeviceLiveStatusBean.RoadInfo roadInfo) {
        AddRoadRequestBean requestBean = new AddRoadRequestBean();
        requestBean.setSceneId(sceneId);
        AddRoadRequestBean.KkLineList kkLineList = new AddRoadRequestBean.KkLineList();
        kkLineList.setNno(roadInfo.getNno());
        kkLineList.setDeviceId(selectDeviceInfo.getDevID());
        kkLineList.setDeviceNumber(selectDeviceInfo.getDevNum());
        List<AddRoadRequestBean.KkLineList> kkLineListList = new ArrayList<>();
        kkLineListList.add(kkLineList);
        requestBean.setKkLineList(kkLineListList);
        Http.getHttpService().addRoad(requestBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                    }
                });
    }

    /**
     * getNno must be decimal integer text, or Integer.parseInt throws NumberFormatException. The
     * response is ignored, just as in addRoad.
     */
    private void deleteRoad(DeviceLiveStatusBean.RoadInfo roadInfo) {
        DeleteRoadRequestBean requestBean = new DeleteRoadRequestBean();
        requestBean.setSceneId(sceneId);
        requestBean.setNno(Integer.parseInt(roadInfo.getNno()));
        requestBean.setDeviceId(selectDeviceInfo.getDevID());
        requestBean.setDeviceNumber(selectDeviceInfo.getDevNum());
        Http.getHttpService().deleteRoad(requestBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press returns the selection and is consumed. Repeats from
        // a held key and all other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent it = new Intent();
            it.putExtra("road", selectRoadModleList);
            setResult(13, it);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
