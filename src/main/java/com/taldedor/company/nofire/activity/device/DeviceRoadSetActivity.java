/*
 * Shows the stored limits of one circuit line of a device and opens screens that change them. The
 * values are fetched by lineId on start and kept in valueBean, which setView draws and the click
 * handler reads. Limit editors get the whole bean. When an editor finishes with result code 11 for
 * request 10, the changed bean it returns replaces the current one and is redrawn. The two enable
 * screens get the device number, the line id and the bean's nno instead.
 */
package com.taldedor.company.nofire.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.resultbean.DeviceRoadSetValueBean;
import com.taldedor.company.nofire.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceRoadSetActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_device_number)
    TextView tvDeviceNumber;
    @BindView(R.id.layout_road_switch)
    LinearLayout layoutRoadSwitch;
    @BindView(R.id.tv_road_name)
    TextView tvRoadName;
    @BindView(R.id.layout_road_name_alter)
    LinearLayout layoutRoadNameAlter;
    @BindView(R.id.tv_jiexianshezhi)
    TextView tvJiexianshezhi;
    @BindView(R.id.layout_jiexianshezhi)
    LinearLayout layoutJiexianshezhi;
    @BindView(R.id.layout_gonglv)
    LinearLayout layoutGonglv;
    @BindView(R.id.layout_dianya)
    LinearLayout layoutDianya;
    @BindView(R.id.layout_dianliu)
    LinearLayout layoutDianliu;
    @BindView(R.id.layout_loudianliu)
    LinearLayout layoutLoudianliu;
    @BindView(R.id.layout_wendu)
    LinearLayout layoutWendu;
    @BindView(R.id.layout_warn_shineng)
    LinearLayout layoutWarnShineng;
    @BindView(R.id.layout_tuokou_shineng)
    LinearLayout layoutTuokouShineng;

    @BindView(R.id.tv_road_name_alter)
    TextView tvRoadNameAlter;
    @BindView(R.id.tv_gonglv)
    TextView tvgonglv;
    @BindView(R.id.tv_dianya)
    TextView tvDianya;
    @BindView(R.id.tv_dianliu)
    TextView tvDianliu;
    @BindView(R.id.tv_loudianliu)
    TextView tvLoudianliu;
    @BindView(R.id.tv_wendu)
    TextView tvWendu;

    /**
     * Kept so the anonymous observer can pass the activity as a Context.
     */
    private DeviceRoadSetActivity activity;
    /**
     * devNum is only shown and passed on, while lineId keys the fetch and is passed to the enable
     * screens.
     */
    private String devNum = "";
    private String lineId = "";

    /**
     * Null until a successful fetch. onClick refuses to navigate while it is null, and
     * onActivityResult replaces it with the edited copy.
     */
    private DeviceRoadSetValueBean valueBean = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_road_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("设备参数调整");
        setBackVisible(true);
        // One listener serves all ten rows; onClick tells them apart by view id.
        layoutRoadSwitch.setOnClickListener(this);
        layoutRoadNameAlter.setOnClickListener(this);
        layoutJiexianshezhi.setOnClickListener(this);
        layoutGonglv.setOnClickListener(this);
        layoutDianya.setOnClickListener(this);
        layoutDianliu.setOnClickListener(this);
        layoutLoudianliu.setOnClickListener(this);
        layoutWendu.setOnClickListener(this);
        layoutWarnShineng.setOnClickListener(this);
        layoutTuokouShineng.setOnClickListener(this);

        // Extras missing from the intent leave these null rather than the empty defaults.
        devNum = getIntent().getStringExtra("devNum");
        lineId = getIntent().getStringExtra("lineId");
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // The progress dialog is dismissed in each of the three callbacks, so a failed or rejected
        // load does not leave it showing.
        showProgressDialog();
        Http.getHttpService().getDeviceRoadSetValue(lineId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceRoadSetValueBean>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastUtils.showToast(activity, "获取配置参数失败");
                    }

                    @Override
                    public void onNext(DeviceRoadSetValueBean bean) {
                        dismissProgressDialog();
                        // A response without the success code leaves valueBean unchanged and shows
                        // no message. On the first load it stays null, so the next row click
                        // retries the fetch.
                        if (bean.getCode() == Constant.SUCCESSCODE && bean.isSuccess()) {
                            valueBean = bean;
                            setView();
                        }
                    }
                });
    }

    private void setView() {
        if (valueBean != null) {
            // Concatenating with "" turns each value into a String for setText.
            tvDeviceNumber.setText("" + devNum);
            tvRoadName.setText("" + valueBean.getResult().getLinename());
            tvRoadNameAlter.setText("" + valueBean.getResult().getLinename());
            // Connect type 1 reads as 进线直连; every other value, including 0, reads as 总路.
            if (valueBean.getResult().getConnecttype() == 1) {
                tvJiexianshezhi.setText("进线直连");
            } else {
                tvJiexianshezhi.setText("总路");
            }
            tvgonglv.setText(valueBean.getResult().getPwrh() + "W");
            // Voltage shows a range from the low to the high limit; for example, voll 180 and volh
            // 250 give "180 - 250V". The other rows show only an upper limit with its unit.
            tvDianya.setText(valueBean.getResult().getVoll() + " - " + valueBean.getResult().getVolh() + "V");
            tvDianliu.setText(valueBean.getResult().getCurh() + "A");
            tvLoudianliu.setText(valueBean.getResult().getLkih() + "mA");
            tvWendu.setText(valueBean.getResult().getTmph() + "°C");
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Every editor and enable screen reads the loaded values. Until they are loaded, the user
        // is told and a refetch starts instead of navigating.
        if (valueBean == null) {
            ToastUtils.showToast(activity, "线路参数未获取成功，请重新获取");
            getData();
            return;
        }
        switch (v.getId()) {
            case R.id.layout_road_switch://开关切换
                break;
            case R.id.layout_road_name_alter://线路名称修改
                // Every limit editor is the same screen, told apart by title. It gets the whole
                // bean and is started for request 10 so its reply reaches onActivityResult.
                intent = new Intent(activity, AlterRoadSetActivity.class);
                intent.putExtra("title", "线路名称");
                intent.putExtra("value", valueBean);
                startActivityForResult(intent, 10);
                break;
            case R.id.layout_jiexianshezhi://进线设置
                break;
            case R.id.layout_gonglv://功率限额
                intent = new Intent(activity, AlterRoadSetActivity.class);
                intent.putExtra("title", "功率限额");
                intent.putExtra("value", valueBean);
                startActivityForResult(intent, 10);
                break;
            case R.id.layout_dianya://电压限额
                intent = new Intent(activity, AlterRoadSetActivity.class);
                intent.putExtra("title", "电压限额");
                intent.putExtra("value", valueBean);
                startActivityForResult(intent, 10);
                break;
            case R.id.layout_dianliu://电流限额
                intent = new Intent(activity, AlterRoadSetActivity.class);
                intent.putExtra("title", "电流限额");
                intent.putExtra("value", valueBean);
                startActivityForResult(intent, 10);
                break;
            case R.id.layout_loudianliu://漏电流限额
                intent = new Intent(activity, AlterRoadSetActivity.class);
                intent.putExtra("title", "漏电流限额");
                intent.putExtra("value", valueBean);
                startActivityForResult(intent, 10);
                break;
            case R.id.layout_wendu://温度限额
                intent = new Intent(activity, AlterRoadSetActivity.class);
                intent.putExtra("title", "温度限额");
                intent.putExtra("value", valueBean);
                startActivityForResult(intent, 10);
                break;
            case R.id.layout_warn_shineng://报警使能
                // The enable screens need nno from the loaded result. Type 1 is 报警使能 and type 2
                // is 脱扣使能.
                startActivity(new Intent(activity, ShinengActivity.class).putExtra("type", 1).putExtra("devNum", devNum)
                        .putExtra("lineId", lineId).putExtra("nno",valueBean.getResult().getNno()));
                break;
            case R.id.layout_tuokou_shineng://脱扣使能
                startActivity(new Intent(activity, ShinengActivity.class).putExtra("type", 2).putExtra("devNum", devNum)
                        .putExtra("lineId", lineId).putExtra("nno",valueBean.getResult().getNno()));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10 finishing with result 11 carries an edited bean; any other result leaves
        // the shown values as they were.
        if (requestCode == 10 && resultCode == 11) {
            // The returned bean replaces the loaded one, so later editors start from the edited
            // values without another fetch.
            valueBean = (DeviceRoadSetValueBean) data.getSerializableExtra("value");
            setView();
        }
    }
}
