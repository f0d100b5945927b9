/*
 * Shows the live readings of one device's roads and lets the user open or close a road. initData
 * wires a grid of roads to roadInfoList and fetches the road list; the first road becomes
 * currentRoad, and setView paints its readings and open or closed state. Tapping a grid item moves
 * the selection. The switch icon asks for confirmation and sends a switch request, and on success
 * the local state is updated. The detail panels and the title-bar icon open other screens for the
 * selected road. Network calls run on the io scheduler and deliver on the main thread, so every
 * view update happens there.
 */
package com.taldedor.company.nofire.activity.device;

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
    @BindView(R.id.image_switch)
    ImageView imageSwitch;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;

    private RoadListAdapter roadListAdapter;

    /**
     * Kept so anonymous listeners and observers can pass the activity as a Context, since inside
     * them this means the listener.
     */
    private LiveStatusActivity activity;

    /**
     * Only forwarded to DeviceRoadSetActivity.
     */
    private String devNum = "";

    /**
     * Identifies the device in both requests and is forwarded as "id" to RoadDetailActivity; it
     * must be read from the intent before getLiveStatus runs.
     */
    private String deviceId = "";

    /**
     * Stays null until the first load returns at least one road. The right icon, the switch and
     * the detail handlers all read it, so until then they do nothing.
     */
    private DeviceLiveStatusBean.RoadInfo currentRoad = null;

    /**
     * This is the same list instance the adapter holds, so it is changed in place with clear and
     * addAll and never reassigned.
     */
    private List<DeviceLiveStatusBean.RoadInfo> roadInfoList = new ArrayList<>();
    /**
     * Kept in a field so the confirm listener, which is created before the dialog is assigned, can
     * dismiss it.
     */
    NoTitleOkCancelDialog dialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("实时状态");
        setBackVisible(true);
        // The road-settings icon does nothing until a road is loaded; it then passes the device
        // number and the selected road's line id.
        setRightIcon(R.mipmap.btn_road_set, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentRoad == null) return;
                Intent intent = new Intent(activity, DeviceRoadSetActivity.class);
                intent.putExtra("devNum", devNum);
                intent.putExtra("lineId", currentRoad.getLineId());
                startActivity(intent);
            }
        });

        // getStringExtra returns null for an absent extra, which replaces the empty-string
        // defaults.
        devNum = getIntent().getStringExtra("devNum");
        deviceId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initData() {
        // The adapter is created once over roadInfoList; later loads refresh it through
        // notifyDataSetChanged.
        roadListAdapter = new RoadListAdapter(activity, roadInfoList);
        gridView.setAdapter(roadListAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every flag is cleared first so only the tapped road stays selected. currentRoad
                // then points at that same list element, so later state changes on currentRoad
                // also show in the grid.
                for (int i = 0; i < roadInfoList.size(); i++) {
                    roadInfoList.get(i).setSelect(false);
                }
                roadInfoList.get(position).setSelect(true);
                currentRoad = roadInfoList.get(position);
                roadListAdapter.notifyDataSetChanged();
                setView();
            }
        });

        // The first fetch runs after the adapter exists, because onNext calls notifyDataSetChanged
        // on it.
        getLiveStatus();
    }

    @OnClick(R.id.image_switch)
    public void onClickSwitch() {
        // Two gates stand before the dialog: the per-user value from UserHelper must equal "1",
        // and the road's remote state must not be "1". Each failure only shows a toast.
        if (currentRoad == null) return;
        if(UserHelper.getPerKaihezha().equals("1")){
            if (currentRoad.getRemoteState().equals("1")) {
                ToastUtils.showToast(activity, "远程禁用状态，不能开合闸");
            } else {
                showSwitchDialog();
            }
        }else{
            ToastUtils.showToast(activity, "您当前没有权限进行开合闸操作");
        }

    }

    @OnClick({R.id.layout_detail1, R.id.layout_detail})
    public void onClickDetail() {
        // The status line text, which is the line name plus the state word, is sent as the road
        // name for the detail screen.
        if (currentRoad == null) return;
        Intent intent = new Intent(activity, RoadDetailActivity.class);
        intent.putExtra("id", deviceId);
        intent.putExtra("nno", currentRoad.getNno());
        intent.putExtra("name", tvRoadStatus.getText().toString());
        startActivity(intent);
    }

    private void getLiveStatus() {
        Http.getHttpService().getLiveStatus(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeviceLiveStatusBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DeviceLiveStatusBean baseBean) {
                // A response counts only if the code equals Constant.SUCCESSCODE and isSuccess is
                // true. A null or empty result keeps the previous list and selection.
                if (baseBean.getCode() == Constant.SUCCESSCODE && baseBean.isSuccess()) {
                    if (baseBean.getResult() != null && baseBean.getResult().size() > 0) {
                        roadInfoList.clear();
                        // The first road is flagged before it is copied in, so the grid's redraw
                        // already shows it selected. currentRoad shares that object with the list.
                        baseBean.getResult().get(0).setSelect(true);
                        roadInfoList.addAll(baseBean.getResult());
                        roadListAdapter.notifyDataSetChanged();
                        currentRoad = baseBean.getResult().get(0);
                        setView();
                    }
                }
            }
        });
    }

    /**
     * Callers set currentRoad first. Each reading gets its prefix and suffix text; lineState "1"
     * chooses the open background and icon, and any other value chooses the closed ones.
     */
    private void setView() {
        tvLoudianliu.setText("漏电流:" + currentRoad.getCurrentLoseNum() + "毫安");
        tvWendu.setText("温度:" + currentRoad.getTemperNum() + "摄氏度");
        tvDianliu.setText("电流:" + currentRoad.getCurrentNum() + "安");
        tvDianya.setText("电压:" + currentRoad.getVoltageNum() + "伏");
        tvGonglv.setText("功率:" + currentRoad.getKwhNum() + "瓦");

        String status = "";
        if (currentRoad.getLineState().equals("1")) {
            status = "已通";
            layoutBottom.setBackgroundResource(R.color.clolor_kai);
            imageSwitch.setBackgroundResource(R.mipmap.btn_switch_open);
        } else {
            status = "已断";
            layoutBottom.setBackgroundResource(R.color.clolor_guan);
            imageSwitch.setBackgroundResource(R.mipmap.btn_switch_close);
        }
        // This text is also what onClickDetail forwards as the road name.
        tvRoadStatus.setText(currentRoad.getLineName() + "：" + status);

    }

    private void showSwitchDialog() {
        String message = "";
        String finalType;
        // Only lineState "0" sends a1; any other value, including "1", sends a2. For example, a
        // road at "0" asks the first question and, once confirmed, sends a1.
        if (currentRoad.getLineState().equals("0")) {
            message = "确定是否合闸？";
            finalType = "a1";
        } else {
            message = "确定是否断开？";
            finalType = "a2";
        }

        dialog = new NoTitleOkCancelDialog(activity, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switchSub(finalType);
            }
        });
        dialog.show();
    }

    private void switchSub(final String type) {

        // The progress dialog is dismissed from onNext as well as from onCompleted and onError, so
        // it closes on every outcome.
        showProgressDialog();

        // type is final so the observer can read it. The request names the device, the switch type
        // and the road's nno.
        Http.getHttpService().alterDevcieSub(deviceId, type, currentRoad.getNno()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StringBean>() {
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
                // The switch counts as done only when isSuccess, the success code and a result of
                // "1" all hold. Every other case just toasts the server message and leaves the
                // state alone.
                if (stringBean.isSuccess() && stringBean.getCode() == Constant.SUCCESSCODE) {

                    if (stringBean.getResult().equals("1")) {
                        ToastUtils.showToast(activity, "" + stringBean.getMessage());
                        // a1 sets the state to "1" and a2 sets it to "0". The loop applies the
                        // same value to every listed road with the selected nno. Continuing the
                        // example, a road at "0" becomes "1", and setView switches to the open
                        // icon and background.
                        if (type.equals("a1")) {
                            currentRoad.setLineState("1");

                            for (DeviceLiveStatusBean.RoadInfo info : roadInfoList) {
                                if (info.getNno().equals(currentRoad.getNno())) {
                                    info.setLineState("1");
                                }
                            }
                        } else {
                            currentRoad.setLineState("0");
                            for (DeviceLiveStatusBean.RoadInfo info : roadInfoList) {
                                if (info.getNno().equals(currentRoad.getNno())) {
                                    info.setLineState("0");
                                }
                            }
                        }
                        // The readings and the grid are repainted only after both currentRoad and
                        // the list hold the new state.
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

    @Override
    protected int getLayoutId() {
        // This layout must contain every id that LiveStatusActivity_ViewBinding looks up, since
        // each of those lookups is required.
        return R.layout.activity_live_status;
    }
}
