/*
 * Shows one device's details, fetched by the id passed in the intent, and opens related screens
 * from rows on the page. initView reads the id and type number and registers the activity as click
 * listener of five rows; initData then starts the fetch. A successful reply fills the text views,
 * caches the device number in devNum and keeps the whole bean. The click handler uses these to
 * build intents for LiveStatusActivity, WarnListActivity, HistoryCurveActivity and
 * WeibaoListActivity.
 */
package com.taldedor.company.nofire.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.WeibaoListActivity;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.resultbean.DeviceDetailBean;
import com.taldedor.company.nofire.utils.StringUtils;
import com.taldedor.company.nofire.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设备详情
 */
public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_device_number)
    TextView tvDeviceNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_device_type)
    TextView tvDeviceType;
    @BindView(R.id.tv_iccid)
    TextView tvIccid;
    @BindView(R.id.tv_over_time)
    TextView tvOverTime;
    @BindView(R.id.tv_device_status)
    TextView tvDeviceStatus;
    @BindView(R.id.layout_status)
    LinearLayout layoutStatus;
    @BindView(R.id.layout_warn_list)
    LinearLayout layoutWarnList;
    @BindView(R.id.layout_history)
    LinearLayout layoutHistory;

    @BindView(R.id.layout_weibao)
    LinearLayout layoutWeibao;
    @BindView(R.id.layout_fenhezha)
    LinearLayout layoutFenhezha;

    /**
     * Kept as the Context for toasts and intents inside the anonymous observer and the click
     * handler.
     */
    private DeviceDetailActivity activity;

    private String deviceId;
    /**
     * typeNum comes from the intent and only decides whether the status row opens a screen; devNum
     * stays empty until the detail arrives.
     */
    private String typeNum = "";
    private String devNum = "";

    /**
     * Null until a fetch succeeds; the weibao row checks it before reading from it.
     */
    private DeviceDetailBean deviceDetailBean = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("设备详情");
        setBackVisible(true);
        deviceId = getIntent().getStringExtra("id");
        typeNum = getIntent().getStringExtra("typeNum");
        layoutStatus.setOnClickListener(this);
        layoutWarnList.setOnClickListener(this);
        layoutHistory.setOnClickListener(this);
        layoutWeibao.setOnClickListener(this);
        layoutFenhezha.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getDetail();
    }

    /**
     * 获取设备详情
     */
    private void getDetail() {
        // No progress dialog is shown, and a transport error and a reply failing the code or
        // isSuccess check both give the same retry toast and leave the page unfilled.
        Http.getHttpService().getDeviceDetail(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceDetailBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "获取详情信息失败，请重试");
                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean) {
                        if (deviceDetailBean.code == Constant.SUCCESSCODE && deviceDetailBean.isSuccess()) {
                            setView(deviceDetailBean);
                            // Qualified with activity because the parameter of the same name
                            // shadows the field.
                            activity.deviceDetailBean = deviceDetailBean;
                        } else {
                            ToastUtils.showToast(activity, "获取详情信息失败，请重试");
                        }
                    }
                });
    }

    /**
     * 设置页面内容
     */
    private void setView(DeviceDetailBean deviceDetailBean) {
        // Cached so that the status, alarm and history intents can carry the device number.
        devNum = deviceDetailBean.getResult().getDeviceNum();
        tvDeviceNumber.setText("" + deviceDetailBean.getResult().getDeviceNum());
        tvAddress.setText("" + deviceDetailBean.getResult().getAddress());
        tvProjectName.setText("" + deviceDetailBean.getResult().getProjectName());
        tvDeviceType.setText("" + deviceDetailBean.getResult().getDeviceTypeName());
        tvIccid.setText(StringUtils.nullToNull(deviceDetailBean.getResult().getIccid()));
        tvOverTime.setText(StringUtils.dateFormat(deviceDetailBean.getResult().getValidDate()));
        // Only states "0", "1" and "7" have their own text; any other value, such as "3", falls to
        // the default label.
        switch (deviceDetailBean.getResult().getDeviceState()) {
            case "0":
                tvDeviceStatus.setText("正常");
                break;
            case "1":
                tvDeviceStatus.setText("异常");
                break;
            case "7":
                tvDeviceStatus.setText("离线");
                break;
            default:
                tvDeviceStatus.setText("其他");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_status:
                // Only type number "0307" opens the live status screen; other types just get a
                // toast.
                if (typeNum.equals("0307")) {
                    Intent intent = new Intent(activity, LiveStatusActivity.class);
                    intent.putExtra("id", deviceId);
                    intent.putExtra("devNum", devNum);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(activity, "当前设备类型没有线路状态可查看");
                }
                break;
            case R.id.layout_warn_list:
                // devNum is read at click time, so a click before the detail loads passes an empty
                // string.
                Intent intent1 = new Intent(activity, WarnListActivity.class);
                intent1.putExtra("devNum", devNum);
                startActivity(intent1);
                break;
            case R.id.layout_history:
                Intent intent = new Intent(activity, HistoryCurveActivity.class);
                intent.putExtra("id", deviceId);
                intent.putExtra("devNum", devNum);
                startActivity(intent);
                break;
            case R.id.layout_weibao:
                // Without a loaded bean there is no device number or project name to pass, so this
                // shows the failure toast and starts another fetch instead.
                if (deviceDetailBean != null){
                    startActivity(new Intent(activity, WeibaoListActivity.class)
                            .putExtra("devid", deviceId)
                            .putExtra("devnum", deviceDetailBean.getResult().getDeviceNum())
                            .putExtra("projectName", deviceDetailBean.getResult().getProjectName()));
                } else {
                    ToastUtils.showToast(activity, "获取详情信息失败，请重试");
                    getDetail();
                }
                break;
        }
    }
}
