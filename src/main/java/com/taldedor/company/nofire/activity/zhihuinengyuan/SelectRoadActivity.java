/*
 * Lets the user pick lines (identified by nno) on monitored devices and hands the picked set back
 * to the calling screen. Loading is a chain: getProjectList picks the first project and calls
 * getDeviceList, which picks the first device and calls getLiveStatus, whose result handleData
 * shows in the grid. The project and device popups re-enter that chain at their own step.
 * selectRoadModleList is the shared state: it is seeded from the "road" extra, changed by grid
 * taps, and returned with result code 13 by both the title back button and the hardware back key.
 * When a "sceneId" extra is present, each tap also sends an add or delete request to the server.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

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
import java.util.Iterator;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectRoadActivity extends BaseActivity {

    /**
     * Kept so the anonymous listeners and observers can pass this screen as the Context for toasts
     * and popups.
     */
    private SelectRoadActivity activity;

    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.gv_road)
    GridView gridView;

    /**
     * Project whose devices getDeviceList requests; set to the first project on load and replaced
     * on each popup pick.
     */
    private String selectProjectId = "";
    /**
     * Key is the project id and value is the project name; filled by getProjectList and shown by
     * the project popup.
     */
    List<KeyValueModle> projectKWList = new ArrayList<>();
    /**
     * Cleared and refilled by each successful getDeviceList; the device popup shows exactly this
     * list.
     */
    private List<DeviceListBean.DeviceListInfo> deviceList = new ArrayList<>();
    /**
     * Device whose lines fill the grid; getLiveStatus, handleData, addRoad and deleteRoad all read
     * its id or number, so it must be set before any of them runs. It stays null until the first
     * non-empty device list arrives.
     */
    private DeviceListBean.DeviceListInfo selectDeviceInfo = null;
    /**
     * Picked lines across all devices, each keyed by device id plus nno; switching device does not
     * clear it, so picks made on other devices survive and are returned together.
     */
    private ArrayList<SelectRoadModle> selectRoadModleList = new ArrayList<>();
    /**
     * Empty unless the caller passes "sceneId"; a non-empty value makes each tap also update the
     * scene on the server.
     */
    private String sceneId = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("线路选择");
        // Returns the same result as onKeyDown, so leaving by either route hands the current picks
        // back.
        setBackVisible(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.putExtra("road", selectRoadModleList);
                setResult(13, mIntent);
                finish();
            }
        });
        // Seeds the caller's earlier picks so handleData can show them as marked once lines load.
        if (getIntent().hasExtra("road")) {
            selectRoadModleList.addAll((ArrayList<SelectRoadModle>) getIntent().getSerializableExtra("road"));
        }
        if (getIntent().hasExtra("sceneId")) {
            sceneId = getIntent().getStringExtra("sceneId");
        }
    }

    @Override
    protected void initData() {
        // Starts the load chain; until the project request succeeds, the project popup would open
        // with the still-empty projectKWList.
        getProjectList();
        tvProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectProjectPop(projectKWList);
            }
        });
        // Opens over deviceList, which stays empty until the first device list loads.
        tvDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDevicePop();
            }
        });
    }

    /**
     * Requests projects with every filter empty; on success it builds the key/value list, defaults
     * to the first project and loads its devices. Network errors are dropped silently, while a bad
     * code or an empty record list shows a failure toast.
     */
    private void getProjectList() {
        ProjectListRequestBean requestBean = new ProjectListRequestBean(
                "",
                "", "", "",
                "", "");
        Http.getHttpService().getProjectList(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProjectListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ProjectListBean bean) {
                        // Both the numeric code and isSuccess must pass for the records to be
                        // used.
                        if (bean.code == Constant.SUCCESSCODE && bean.isSuccess()) {
                            if (bean.getResult().getRecords() != null && bean.getResult().getRecords().size() > 0) {
                                for (ProjectListBean.Records records : bean.getResult().getRecords()) {
                                    KeyValueModle keyValueModle = new KeyValueModle(records.getAiproject().getProjectid(),
                                            records.getAiproject().getProjectname());
                                    projectKWList.add(keyValueModle);
                                }
                                // The first project becomes the default, so devices load without
                                // the user opening the popup.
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

    /**
     * Choosing a project reloads its devices, which in turn resets the device to that project's
     * first one and reloads the grid.
     */
    private void showSelectProjectPop(List<KeyValueModle> keyValueModleList) {
        ListSelectPop listSelectPop = new ListSelectPop(activity, keyValueModleList);
        //设置对话框布局宽高
        listSelectPop.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        listSelectPop.setOutsideTouchable(true);
        listSelectPop.setXselectListener(new XselectListener() {
            @Override
            public void onSelect(KeyValueModle keyValueModle) {
                // Concatenation turns the key into a String; a null key would become the text
                // "null".
                selectProjectId = "" + keyValueModle.getStrKey();
                tvProject.setText(keyValueModle.getValue());
                getDeviceList();
            }
        });
        listSelectPop.showAsDropDown(tvProject);
    }

    /**
     * Asks for page 1, up to 100 devices, of the selected project for the current user. The
     * progress dialog is dismissed in every callback, so it closes whether the request succeeds or
     * fails. Only a non-empty list changes the selected device and reloads the grid.
     */
    private void getDeviceList() {
        showProgressDialog();
        Http.getHttpService().getDeviceList(selectProjectId, "", "", "",
                UserHelper.getId(), 1, 100)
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
                            // Clearing first keeps the popup from mixing devices of the previous
                            // project with the new ones.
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

    /**
     * Picking a device reloads its lines; selectRoadModleList is kept, so earlier picks reappear
     * as marked.
     */
    private void showSelectDevicePop() {
        SelectDevicePop selectDevicePop = new SelectDevicePop(activity, deviceList);
        selectDevicePop.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        selectDevicePop.setOutsideTouchable(true);
        selectDevicePop.setDeviceSelected(new OnSelectDeviceListener() {
            @Override
            public void onSelect(DeviceListBean.DeviceListInfo deviceInfo) {
                selectDeviceInfo = deviceInfo;
                tvDevice.setText("" + selectDeviceInfo.getDevName());
                getLiveStatus();
            }
        });
        selectDevicePop.showAsDropDown(tvDevice);
    }

    private void getLiveStatus() {
        // The grid and its taps belong to the previous device, so they go until this one's lines
        // arrive.
        gridView.setAdapter(null);
        gridView.setOnItemClickListener(null);
        // A network error toasts a request to pick again; a response with a failing code leaves
        // the grid empty without any message.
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
                    public void onNext(DeviceLiveStatusBean bean) {
                        if (bean.getCode() == Constant.SUCCESSCODE && bean.isSuccess()) {
                            handleData(bean);
                        }
                    }
                });
    }

    private void handleData(DeviceLiveStatusBean bean) {
        // An empty or null result leaves the grid empty, with no click listener.
        if (bean.getResult() != null && bean.getResult().size() > 0) {
            // Marks each returned line that a stored pick names by this device's id and the same
            // nno; for example, a stored pick (device D1, nno "3") marks line "3" only while D1 is
            // shown.
            if (selectRoadModleList.size() > 0) {
                for (SelectRoadModle selectRoadModle : selectRoadModleList) {
                    for (DeviceLiveStatusBean.RoadInfo info : bean.getResult()) {
                        if (selectRoadModle.getDeviceId().equals(selectDeviceInfo.getDevID())
                                && selectRoadModle.getNno().equals(info.getNno())) {
                            info.setSelect(true);
                        }
                    }
                }
            }

            // The adapter wraps bean.getResult() itself, so setSelect on its items followed by
            // notifyDataSetChanged redraws the marks.
            final RoadListAdapter adapter = new RoadListAdapter(activity, bean.getResult());
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DeviceLiveStatusBean.RoadInfo road = (DeviceLiveStatusBean.RoadInfo) adapter.getItem(position);
                    if (road.isSelect()) {
                        //选中状态，点击取消选中
                        if (!TextUtils.isEmpty(sceneId)) {
                            deleteRoad(road);
                        }
                        // The iterator lets matching picks be removed during the loop without a
                        // ConcurrentModificationException. The info == road test limits removal to
                        // picks for the tapped line on the shown device; with picks (D1,"3") and
                        // (D2,"3") and D1 shown, tapping "3" removes only (D1,"3").
                        for (Iterator<SelectRoadModle> iterator = selectRoadModleList.iterator(); iterator.hasNext(); ) {
                            SelectRoadModle selectRoadModle = iterator.next();
                            boolean matched = false;
                            for (DeviceLiveStatusBean.RoadInfo info : bean.getResult()) {
                                if (selectRoadModle.getDeviceId().equals(selectDeviceInfo.getDevID())
                                        && selectRoadModle.getNno().equals(info.getNno()) && info == road) {
                                    info.setSelect(false);
                                    matched = true;
                                }
                            }
                            if (matched) {
                                iterator.remove();
                            }
                        }
                    } else {
                        //未选中状态，点击选中
                        if (!TextUtils.isEmpty(sceneId)) {
                            addRoad(road);
                        }
                        // Records device id, nno and device number, the same three values addRoad
                        // sends.
                        SelectRoadModle selectRoadModle = new SelectRoadModle(selectDeviceInfo.getDevID(), road.getNno(), selectDeviceInfo.getDevNum());
                        selectRoadModleList.add(selectRoadModle);
                        // The item at position is the tapped road, so this marks it for the redraw
                        // below.
                        bean.getResult().get(position).setSelect(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Sends one line (nno, device id, device number) to the scene. The response and errors are
     * ignored, so the local selection stays as tapped even if the request fails.
     */
    private void addRoad(DeviceLiveStatusBean.RoadInfo currentRoad) {
        AddRoadRequestBean addRoadRequestBean = new AddRoadRequestBean();
        addRoadRequestBean.setSceneId(sceneId);
        AddRoadRequestBean.KkLineList kkLine = new AddRoadRequestBean.KkLineList();
        kkLine.setNno(currentRoad.getNno());
        kkLine.setDeviceId(selectDeviceInfo.getDevID());
        kkLine.setDeviceNumber(selectDeviceInfo.getDevNum());
        List<AddRoadRequestBean.KkLineList> lines = new ArrayList<>();
        lines.add(kkLine);
        addRoadRequestBean.setKkLineList(lines);
        Http.getHttpService().addRoad(addRoadRequestBean)
                .subscribeOn(Schedulers.io())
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

    private void deleteRoad(DeviceLiveStatusBean.RoadInfo currentRoad) {
        DeleteRoadRequestBean deleteRoadRequestBean = new DeleteRoadRequestBean();
        deleteRoadRequestBean.setSceneId(sceneId);
        // The nno is sent as an int; parseInt throws NumberFormatException before any request if
        // the nno is not a plain integer.
        deleteRoadRequestBean.setNno(Integer.parseInt(currentRoad.getNno()));
        deleteRoadRequestBean.setDeviceId(selectDeviceInfo.getDevID());
        deleteRoadRequestBean.setDeviceNumber(selectDeviceInfo.getDevNum());
        Http.getHttpService().deleteRoad(deleteRoadRequestBean)
                .subscribeOn(Schedulers.io())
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
        // Only the first back event (repeat count 0) returns the picks with code 13; repeats and
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent mIntent = new Intent();
            mIntent.putExtra("road", selectRoadModleList);
            setResult(13, mIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_road;
    }
}
