/*
 * Shows live readings for one device's circuits and lets a permitted user switch the selected
 * circuit on or off. initView reads "devNum" and "id" from the intent. initData wires the grid and
 * fetches status by that id. The first circuit returned becomes selected and current, and setView
 * renders its readings. A grid tap changes the current circuit. The switch button asks for
 * confirmation, sends "a1" or "a2", and when the reply's result is "1" it updates the line state
 * locally and redraws. The callbacks share currentRoad, roadInfoList and the adapter, and all of
 * them run on the main thread.
 */
package com.taldedor.company.nofire.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.device.DeviceRoadSetActivity;
import com.taldedor.company.nofire.activity.device.RoadDetailActivity;
import com.taldedor.company.nofire.adapter.RoadListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.dialogPopup.NoTitleOkCancelDialog;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.resultbean.DeviceLiveStatusBean;
import com.taldedor.company.nofire.resultbean.StringBean;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveStatusActivity extends BaseActivity {

    /**
     * Held so the anonymous listeners and Rx callbacks have a Context to start screens and show
     * toasts.
     */
    private LiveStatusActivity activity;

    @BindView(R.id.grid_road)
    GridView gridView;

    @BindView(R.id.tv_loudianliu)
    TextView tvLoudianliu;

    @BindView(R.id.tv_wendu)
    TextView tvWendu;

    @BindView(R.id.tv_dianliu)
    TextView tvDianliu;

    @BindView(R.id.tv_dianya)
    TextView tvDianya;

    @BindView(R.id.tv_gonglv)
    TextView tvGonglv;

    @BindView(R.id.layout_detail)
    LinearLayout layoutDetail;

    @BindView(R.id.layout_detail1)
    LinearLayout layoutDetail1;

    @BindView(R.id.tv_road_status)
    TextView tvRoadStatus;

    // 回路状态开合闸按钮
    @BindView(R.id.image_switch)
    ImageView imageSwitch;

    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;

    /**
     * Replaced in initView by the "devNum" extra; it becomes null if that extra is absent.
     */
    private String devNum = "";

    /**
     * Replaced in initView by the "id" extra; it is used as the key for both the status request
     * and the switch request.
     */
    private String deviceId = "";

    private RoadListAdapter roadListAdapter;

    /**
     * Stays null until the first successful status response or a grid tap. The settings icon,
     * detail and switch handlers all read it, and none of them acts on a circuit while it is null.
     */
    private DeviceLiveStatusBean.RoadInfo currentRoad = null;

    /**
     * The adapter is built from this same instance, and the code only changes it in place (clear,
     * addAll, setSelect) before calling notifyDataSetChanged.
     */
    private List<DeviceLiveStatusBean.RoadInfo> roadInfoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_status;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("实时状态");
        setBackVisible(true);
        // The icon opens circuit settings for the selected circuit, passing devNum and that
        // circuit's lineId. devNum is read when the icon is clicked, so assigning it a few lines
        // later still takes effect.
        setRightIcon(R.mipmap.btn_road_set, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentRoad == null) return;
                Intent it = new Intent(activity, DeviceRoadSetActivity.class);
                it.putExtra("devNum", devNum);
                it.putExtra("lineId", currentRoad.getLineId());
                startActivity(it);
            }
        });
        devNum = getIntent().getStringExtra("devNum");
        deviceId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initData() {

        // Relies on activity and deviceId, so initView must already have run.
        roadListAdapter = new RoadListAdapter(activity, roadInfoList);
        gridView.setAdapter(roadListAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clearing every flag first keeps a single circuit marked. For example, tapping
                // position 2 of 4 unmarks entries 0 to 3 and then marks entry 2.
                for (int i = 0; i < roadInfoList.size(); i++) {
                    roadInfoList.get(i).setSelect(false);
                }
                roadInfoList.get(position).setSelect(true);
                currentRoad = roadInfoList.get(position);
                roadListAdapter.notifyDataSetChanged();
                setView();
            }
        });
        // The status is fetched only here, once per initData call.
        getLiveStatus();
    }

    @OnClick({R.id.image_switch})
    public void onClickSwitch() {
        // Permission is checked before anything else, so a user without it gets the toast even
        // when no circuit is selected. A remote state of "1" blocks switching before any dialog
        // appears.
        if (UserHelper.getPerKaihezha().equals("1")) {
            if (currentRoad == null) return;
            if (currentRoad.getRemoteState().equals("1")) {
                ToastUtils.showToast(activity, "远程禁用状态，不能开合闸");
            } else {
                showSwitchDialog();
            }
        } else {
            ToastUtils.showToast(activity, "您当前没有权限进行开合闸操作");
        }
    }

    @OnClick({R.id.layout_detail1, R.id.layout_detail})
    public void onClickDetail() {
        // The "name" extra is the full status text, which setView builds as lineName + "：" +
        // status, for example "<lineName>：已通".
        if (currentRoad == null) return;
        Intent it = new Intent(activity, RoadDetailActivity.class);
        it.putExtra("id", deviceId);
        it.putExtra("nno", currentRoad.getNno());
        it.putExtra("name", tvRoadStatus.getText().toString());
        startActivity(it);
    }

    private void getLiveStatus() {
        // The request runs on the io scheduler, and results come back on the main thread so onNext
        // can update views directly.
        Http.getHttpService().getLiveStatus(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceLiveStatusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DeviceLiveStatusBean deviceLiveStatusBean) {
                        // Both the code and the success flag must match. A null or empty result
                        // leaves the previous list and selection unchanged.
                        if (deviceLiveStatusBean.getCode() == Constant.SUCCESSCODE && deviceLiveStatusBean.isSuccess()) {
                            if (deviceLiveStatusBean.getResult() != null && deviceLiveStatusBean.getResult().size() > 0) {
                                roadInfoList.clear();
                                // The first entry is marked before it is added, so the grid draws
                                // it as selected. currentRoad then points at that same object.
                                deviceLiveStatusBean.getResult().get(0).setSelect(true);
                                roadInfoList.addAll(deviceLiveStatusBean.getResult());
                                roadListAdapter.notifyDataSetChanged();
                                currentRoad = deviceLiveStatusBean.getResult().get(0);
                                setView();
                            }
                        }
                    }
                });
    }

    private void setView() {
        // Requires currentRoad to be non-null; both callers assign it just before calling. The raw
        // values are shown with a fixed unit appended.
        tvLoudianliu.setText("漏电流:" + currentRoad.getCurrentLoseNum() + "毫安");
        tvWendu.setText("温度:" + currentRoad.getTemperNum() + "摄氏度");
        tvDianliu.setText("电流:" + currentRoad.getCurrentNum() + "安");
        tvDianya.setText("电压:" + currentRoad.getVoltageNum() + "伏");
        tvGonglv.setText("功率:" + currentRoad.getKwhNum() + "瓦");
        String roadStatus;
        // Only "1" counts as on. Any other value, including "0" or an unexpected string, renders
        // the off colour and icon.
        if (currentRoad.getLineState().equals("1")) {
            roadStatus = "已通";
            layoutBottom.setBackgroundResource(R.color.clolor_kai);
            imageSwitch.setBackgroundResource(R.mipmap.btn_switch_open);
        } else {
            roadStatus = "已断";
            layoutBottom.setBackgroundResource(R.color.clolor_guan);
            imageSwitch.setBackgroundResource(R.mipmap.btn_switch_close);
        }
        tvRoadStatus.setText(currentRoad.getLineName() + "：" + roadStatus);
    }

    /**
     * Kept in a field so the confirm listener can dismiss the dialog it belongs to.
     */
    NoTitleOkCancelDialog dialog;

    private void showSwitchDialog() {
        String content;
        String type;
        // A state of "0" asks to close the circuit and sends "a1". Any other state asks to open it
        // and sends "a2".
        if (currentRoad.getLineState().equals("0")) {
            content = "确定是否合闸？";
            type = "a1";
        } else {
            content = "确定是否断开？";
            type = "a2";
        }

        // type is assigned exactly once on each branch, which lets the listener capture it.
        dialog = new NoTitleOkCancelDialog(activity, content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switchSub(type);
            }
        });
        dialog.show();
    }

    private void switchSub(String type) {
        // The progress dialog is dismissed in onNext, in onError and in onCompleted, so it is
        // hidden whichever way the request ends.
        showProgressDialog();
        Http.getHttpService().alterDevcieSub(deviceId, type, currentRoad.getNno())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StringBean>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastUtils.showToast(activity, "操作失败");
                    }

                    @Override
                    public void onNext(StringBean stringBean) {
                        dismissProgressDialog();
                        if (stringBean.isSuccess() && stringBean.getCode() == Constant.SUCCESSCODE) {
                            // Only a result of "1" means the switch was applied. Any other result,
                            // or a failed code or flag, just shows the server message and leaves
                            // every state as it was.
                            if (stringBean.getResult().equals("1")) {
                                ToastUtils.showToast(activity, "" + stringBean.getMessage());
                                // "a1" sets the state to "1" and "a2" sets it to "0". Every list
                                // entry with the same nno gets the new state, so the grid agrees
                                // with the detail panel.
                                if (type.equals("a1")) {
                                    currentRoad.setLineState("1");
                                    for (DeviceLiveStatusBean.RoadInfo roadInfo : roadInfoList) {
                                        if (roadInfo.getNno().equals(currentRoad.getNno())) {
                                            roadInfo.setLineState("1");
                                        }
                                    }
                                } else {
                                    currentRoad.setLineState("0");
                                    for (DeviceLiveStatusBean.RoadInfo roadInfo : roadInfoList) {
                                        if (roadInfo.getNno().equals(currentRoad.getNno())) {
                                            roadInfo.setLineState("0");
                                        }
                                    }
                                }
                                // setView redraws the detail panel and switch icon, and
                                // notifyDataSetChanged redraws the grid cells.
                                setView();
                                roadListAdapter.notifyDataSetChanged();

                            } else {
                                ToastUtils.showToast(activity, "" + stringBean.getMessage());
                            }
                        } else {
                            ToastUtils.showToast(activity, "" + stringBean.getMessage());
                        }
                    }
                });
    }
}
