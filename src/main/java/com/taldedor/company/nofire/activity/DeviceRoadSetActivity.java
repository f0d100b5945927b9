/*
 * Loads the settings of one line of a device, shows them as labelled values and opens an editor
 * for a chosen setting. getData fetches by the line id from the intent; on success it stores the
 * response in valueBean and calls setView. Each editable row passes the whole valueBean and a
 * title to AlterRoadSetActivity with request code 10. A result code of 11 returns an edited bean,
 * which replaces valueBean and is shown without a new fetch.
 */
package com.taldedor.company.nofire.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.device.AlterRoadSetActivity;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.resultbean.DeviceRoadSetValueBean;
import com.taldedor.company.nofire.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceRoadSetActivity extends BaseActivity implements View.OnClickListener {

    private DeviceRoadSetActivity activity;
    /**
     * Shown as the device number; it comes only from the intent, not from the fetched values.
     */
    private String devNum = "";
    private String lineId = "";
    /**
     * Null until the first successful fetch; onClick refuses to open an editor while it is null.
     */
    private DeviceRoadSetValueBean valueBean = null;

    @BindView(R.id.tv_device_number)
    TextView tvDeviceNumber;
    @BindView(R.id.tv_road_name)
    TextView tvRoadName;
    @BindView(R.id.tv_road_name_alter)
    TextView tvRoadNameAlter;
    @BindView(R.id.layout_road_name_alter)
    LinearLayout layoutRoadNameAlter;
    @BindView(R.id.layout_road_switch)
    LinearLayout layoutRoadSwitch;
    @BindView(R.id.tv_jiexianshezhi)
    TextView tvJiexianshezhi;
    @BindView(R.id.layout_jiexianshezhi)
    LinearLayout layoutJiexianshezhi;
    @BindView(R.id.tv_gonglv)
    TextView tvgonglv;
    @BindView(R.id.layout_gonglv)
    LinearLayout layoutGonglv;
    @BindView(R.id.tv_dianya)
    TextView tvDianya;
    @BindView(R.id.layout_dianya)
    LinearLayout layoutDianya;
    @BindView(R.id.tv_dianliu)
    TextView tvDianliu;
    @BindView(R.id.layout_dianliu)
    LinearLayout layoutDianliu;
    @BindView(R.id.tv_loudianliu)
    TextView tvLoudianliu;
    @BindView(R.id.layout_loudianliu)
    LinearLayout layoutLoudianliu;
    @BindView(R.id.tv_wendu)
    TextView tvWendu;
    @BindView(R.id.layout_wendu)
    LinearLayout layoutWendu;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_road_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("设备参数调整");
        setBackVisible(true);

        // The activity itself handles every row click and tells the rows apart by view id in
        // onClick.
        layoutRoadSwitch.setOnClickListener(this);
        layoutRoadNameAlter.setOnClickListener(this);
        layoutJiexianshezhi.setOnClickListener(this);
        layoutGonglv.setOnClickListener(this);
        layoutDianya.setOnClickListener(this);
        layoutDianliu.setOnClickListener(this);
        layoutLoudianliu.setOnClickListener(this);
        layoutWendu.setOnClickListener(this);
        // Both extras are read here, before initData's fetch uses lineId.
        devNum = getIntent().getStringExtra("devNum");
        lineId = getIntent().getStringExtra("lineId");
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        Http.getHttpService().
                getDeviceRoadSetValue(lineId).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceRoadSetValueBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "获取配置参数失败");
                    }

                    @Override
                    public void onNext(DeviceRoadSetValueBean modle) {
                        // A response is kept only when both the success code and the success flag
                        // hold. Otherwise valueBean and the screen stay as they were, with no
                        // message.
                        if (modle.getCode() == Constant.SUCCESSCODE && modle.isSuccess()) {
                            valueBean = modle;
                            setView();
                        }
                    }
                });
    }

    private void setView() {
        // Guards the calls from both getData and onActivityResult.
        if (valueBean != null) {
            tvDeviceNumber.setText("" + devNum);//设备编号
            // The line name is shown twice: as the current name and as the starting value of the
            // rename row.
            tvRoadName.setText("" + valueBean.getResult().getLinename());//线路名称
            tvRoadNameAlter.setText("" + valueBean.getResult().getLinename());//调整后的线路名

            //接线设置
            if (valueBean.getResult().getConnecttype() == 1) {
                // Connection type 1 shows this label; any other value falls through to the other
                // label.
                tvJiexianshezhi.setText("进线直连");
            } else {
                tvJiexianshezhi.setText("总路");
            }

            tvgonglv.setText(valueBean.getResult().getPwrh()+"W");//功率
            // Voltage is shown as a low-to-high range, e.g. voll 180 and volh 250 give "180 -
            // 250V"; the other rows show one value each, with its unit appended.
            tvDianya.setText(valueBean.getResult().getVoll() + " - " + valueBean.getResult().getVolh() + "V");//电压
            tvDianliu.setText(valueBean.getResult().getCurh() + "A");//电流
            tvLoudianliu.setText(valueBean.getResult().getLkih() + "mA");//漏电流
            tvWendu.setText(valueBean.getResult().getTmph() + "°C");//温度
        }
    }


    @Override
    public void onClick(View v) {
        // Every editor reads the loaded values. Until they are loaded, the user is told and a
        // refetch starts instead of navigating.
        if (valueBean == null) {
            ToastUtils.showToast(activity, "线路参数未获取成功，请重新获取");
            getData();
            return;
        }
        switch (v.getId()) {
            case R.id.layout_road_name_alter:
                //线路名
                Intent it0 = new Intent(activity, AlterRoadSetActivity.class);
                it0.putExtra("title", "线路名称");
                it0.putExtra("value", valueBean);
                // Every editor launch uses request code 10, and onActivityResult checks for it
                // together with result code 11.
                startActivityForResult(it0, 10);
                break;
            case R.id.layout_jiexianshezhi:
                //接线设置
                break;
            case R.id.layout_gonglv:
                //功率
                Intent it1 = new Intent(activity, AlterRoadSetActivity.class);
                it1.putExtra("title", "功率限额");
                it1.putExtra("value", valueBean);
                startActivityForResult(it1, 10);
                break;
            case R.id.layout_dianya:
                //电压
                Intent it2 = new Intent(activity, AlterRoadSetActivity.class);
                it2.putExtra("title", "电压限额");
                it2.putExtra("value", valueBean);
                startActivityForResult(it2, 10);
                break;
            case R.id.layout_dianliu:
                //电流
                Intent it3 = new Intent(activity, AlterRoadSetActivity.class);
                it3.putExtra("title", "电流限额");
                it3.putExtra("value", valueBean);
                startActivityForResult(it3, 10);
                break;
            case R.id.layout_loudianliu:
                //漏电流
                Intent it4 = new Intent(activity, AlterRoadSetActivity.class);
                it4.putExtra("title", "漏电流限额");
                it4.putExtra("value", valueBean);
                startActivityForResult(it4, 10);
                break;
            case R.id.layout_wendu:
                //温度
                Intent it5 = new Intent(activity, AlterRoadSetActivity.class);
                it5.putExtra("title", "温度限额");
                it5.putExtra("value", valueBean);
                startActivityForResult(it5, 10);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as a cancelled editor, leaves the shown values unchanged.
        if (requestCode == 10 && resultCode == 11) {
            // The returned bean replaces the fetched one, so later editors start from the edited
            // values.
            valueBean = (DeviceRoadSetValueBean) data.getSerializableExtra("value");
            setView();
        }
    }
}
