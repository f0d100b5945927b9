/*
 * Loads one device's details using the id passed in the intent, fills the labels with them, and
 * offers navigation to live status, warnings and history screens. initView reads the id and type
 * number and registers click handling on the rows. initData starts the detail request. The device
 * number from the response is stored in devNum and passed to the child screens, so clicks made
 * before the response arrives carry an empty devNum. Live status opens only for type number
 * "0307"; other types get a toast instead.
 */
package com.taldedor.company.nofire.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.device.HistoryCurveActivity;
import com.taldedor.company.nofire.activity.device.LiveStatusActivity;
import com.taldedor.company.nofire.activity.device.WarnListActivity;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.resultbean.DeviceDetailBean;
import com.taldedor.company.nofire.utils.StringUtils;
import com.taldedor.company.nofire.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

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
     * Held so observers and listeners can use the Activity as a Context.
     */
    private DeviceDetailActivity activity;
    /**
     * From the "id" extra; used for the detail request and passed on to the status and history
     * screens.
     */
    private String deviceId;

    /**
     * Overwritten in initView by the "typeNum" extra and compared against "0307" when live status
     * is tapped.
     */
    private String typeNum = "";

    /**
     * Stays "" until setView stores the device number from the response.
     */
    private String devNum = "";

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
     * The request runs on io and is observed on the main thread. A failure shows a toast and
     * leaves the labels as laid out.
     */
    private void getDetail() {
        Http.getHttpService()
                .getDeviceDetail(deviceId)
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
                        // Both the code match and isSuccess() must hold before setView runs.
                        if (deviceDetailBean.code == Constant.SUCCESSCODE && deviceDetailBean.isSuccess()) {
                            setView(deviceDetailBean);
                        } else {
                            ToastUtils.showToast(activity, "获取详情信息失败，请重试");
                        }
                    }
                });
    }

    /**
     * Appending "" to the getters shows a null value as the text "null". The ICCID and validity
     * date go through StringUtils helpers instead.
     */
    private void setView(DeviceDetailBean deviceDetailBean) {
        devNum = deviceDetailBean.getResult().getDeviceNum();
        tvDeviceNumber.setText("" + deviceDetailBean.getResult().getDeviceNum());
        tvAddress.setText(deviceDetailBean.getResult().getAddress() + "");
        tvProjectName.setText(deviceDetailBean.getResult().getProjectName() + "");
        tvDeviceType.setText(deviceDetailBean.getResult().getDeviceTypeName() + "");
        tvIccid.setText(StringUtils.nullToNull(deviceDetailBean.getResult().getIccid()));
        tvOverTime.setText(StringUtils.dateFormat(deviceDetailBean.getResult().getValidDate()));
        String state = deviceDetailBean.getResult().getDeviceState();
        // States "0", "1" and "7" map to their own labels, and any other state code shows the
        // fallback label.
        switch (state) {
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_status:
                // Only type number "0307" leads to the live status screen.
                if (typeNum.equals("0307")) {
                    Intent it = new Intent(activity, LiveStatusActivity.class);
                    it.putExtra("id", deviceId);
                    it.putExtra("devNum", devNum);
                    startActivity(it);
                } else {
                    ToastUtils.showToast(activity, "当前设备类型没有线路状态可查看");
                }

                break;
            case R.id.layout_history:
                // The history screen receives both the device id and devNum, while the warning
                // list below receives only devNum.
                Intent itHis = new Intent(activity, HistoryCurveActivity.class);
                itHis.putExtra("id", deviceId);
                itHis.putExtra("devNum", devNum);
                startActivity(itHis);
                break;
            case R.id.layout_warn_list:
                Intent itWarn = new Intent(activity, WarnListActivity.class);
                itWarn.putExtra("devNum", devNum);
                startActivity(itWarn);
                break;
        }
    }
}
