/*
 * Loads and edits how one device is bound to a project, then saves it. The intent supplies the
 * device number and the project; getDevice asks the server for the binding and stores the reply in
 * bindBean. bindBean is the shared state: the area dialog writes region ids and names into its
 * result, and subSave reads every field from it. Name and address come from the text fields. Save
 * and the area picker do nothing until the lookup has filled bindBean.
 */
package com.taldedor.company.nofire.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.dialogPopup.SelectAreaDialog;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.listener.OnAreaSelectListener;
import com.taldedor.company.nofire.requestbean.AlterDeviceSubBean;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.resultbean.DeviceProjectBindBean;
import com.taldedor.company.nofire.resultbean.KeyValueModle;
import com.taldedor.company.nofire.resultbean.ProjectListBean;
import com.taldedor.company.nofire.utils.LogUtils;
import com.taldedor.company.nofire.utils.StringUtils;
import com.taldedor.company.nofire.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddEditDeviceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_device_number)
    TextView tvDeviceNumber;
    @BindView(R.id.et_device_name)
    EditText etDeviceName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.layout_device_type)
    LinearLayout layoutDeviceType;
    @BindView(R.id.tv_device_type)
    TextView tvDeviceType;
    @BindView(R.id.btn_save)
    Button btnSave;

    private AddEditDeviceActivity activity;
    private String devNum = "";
    /**
     * getDevice reads the project id from this at once, so the intent must carry a "project"
     * extra.
     */
    private ProjectListBean.Records project = null;
    /**
     * Null until the lookup succeeds; its result object is then changed in place by the area
     * dialog and read by subSave.
     */
    private DeviceProjectBindBean bindBean = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_edit_device;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.activity = this;
        setTitle("新增编辑设备");
        setBackVisible(true);

        // Both extras are read without checks; a missing devNum arrives as null.
        devNum = getIntent().getStringExtra("devNum");
        project = (ProjectListBean.Records) getIntent().getSerializableExtra("project");

        btnSave.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Starts the lookup; getDevice closes the screen on failure.
        getDevice();
    }

    /**
     * Three outcomes. With both projectid and devid the device is already bound: all fields are
     * filled and the type row is shown. With only devid, just the project name and number are
     * shown and the project id and province name are seeded from the project. In every other case,
     * and on any error or non-200 reply, a message is shown and the screen closes.
     */
    private void getDevice() {
        LogUtils.e("devnum", devNum);
        // The binding is queried by device number and the project's id; callbacks run on the main
        // thread, so they may update views and finish.
        Http.getHttpService().getDeviceByProject(devNum,project.getAiproject().getProjectid()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceProjectBindBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "获取失败");
                        finish();
                    }

                    @Override
                    public void onNext(DeviceProjectBindBean baseBean) {
                        if (baseBean.getCode() == Constant.SUCCESSCODE && baseBean.isSuccess()) {
                            if (baseBean.getResult() != null && !TextUtils.isEmpty(baseBean.getResult().getProjectid())
                                    && !TextUtils.isEmpty(baseBean.getResult().getDevid())) {//已添加
                                layoutDeviceType.setVisibility(View.VISIBLE);
                                // The whole response is kept, since later steps read and modify
                                // its result object.
                                bindBean = baseBean;
                                setView();
                            } else if (baseBean.getResult() != null && !TextUtils.isEmpty(baseBean.getResult().getDevid())) {
                                layoutDeviceType.setVisibility(View.GONE);
                                tvProjectName.setText(project.getAiproject().getProjectname());
                                tvDeviceNumber.setText(devNum);
                                bindBean = baseBean;
                                // Seeding the project id here lets an unbound device pass the
                                // project check on save. The city and area ids stay empty until an
                                // area is picked, so the first save asks for one.
                                bindBean.getResult().setProjectid(project.getAiproject().getProjectid());
                                bindBean.getResult().setProvincename(project.getAiproject().getProjectname());
                            } else {
                                ToastUtils.showToast(activity, "" + baseBean.getMessage());
                                finish();
                            }
                        } else {
                            ToastUtils.showToast(activity, "" + baseBean.getMessage());
                            finish();
                        }
                    }
                });
    }

    /**
     * Used only when the device is already bound. Name, type and detail address come from the
     * server record, and project name and number from the intent.
     */
    private void setView() {
        tvProjectName.setText(project.getAiproject().getProjectname());
        tvDeviceNumber.setText(devNum);
        etDeviceName.setText(bindBean.getResult().getDevName());
        tvDeviceType.setText(bindBean.getResult().getTypeName());
        // The three region names are joined with no separator, each first passed through
        // StringUtils.nullToNull.
        tvAddress.setText(StringUtils.nullToNull(bindBean.getResult().getProvincename())
                + StringUtils.nullToNull(bindBean.getResult().getCityname())
                + StringUtils.nullToNull(bindBean.getResult().getAreaname()));
        etAddress.setText(bindBean.getResult().getAddress());
    }

    @Override
    public void onClick(View v) {
        // Save and the area dialog write into bindBean, so they wait for the lookup.
        if (bindBean == null) return;
        switch (v.getId()) {
            case R.id.tv_address:
                showAreaDialog();
                break;
            case R.id.btn_save:
                String deviceName = etDeviceName.getText().toString().trim();
                String address = etAddress.getText().toString().trim();
                // Checks run in order: name, detail address, then the project, city and area ids;
                // the first failure shows its message and stops. The province id is not checked.
                if (TextUtils.isEmpty(deviceName)) {
                    ToastUtils.showToast(activity, "请输入设备名称");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToast(activity, "请输入详细地址");
                    return;
                }
                if (TextUtils.isEmpty(bindBean.getResult().getProjectid())
                        || TextUtils.isEmpty(bindBean.getResult().getCityid())
                        || TextUtils.isEmpty(bindBean.getResult().getAreaid())) {
                    ToastUtils.showToast(activity, "请选择省市区地址");
                    return;
                }
                subSave(deviceName, address);
                break;
        }
    }

    private void showAreaDialog() {
        SelectAreaDialog selectAreaDialog = new SelectAreaDialog(activity, new OnAreaSelectListener() {
            @Override
            public void onSelect(KeyValueModle province, KeyValueModle city, KeyValueModle county) {
                // Keys become strings by appending "", so they match the id type held in the
                // result.
                bindBean.getResult().setProvinceid(province.getKey() + "");
                bindBean.getResult().setProvincename(province.getValue());
                bindBean.getResult().setCityid(city.getKey() + "");
                bindBean.getResult().setCityname(city.getValue());
                bindBean.getResult().setAreaid(county.getKey() + "");
                bindBean.getResult().setAreaname(county.getValue());
                // Unlike setView, the label here joins the names directly; the values come from
                // the dialog's selection.
                tvAddress.setText(bindBean.getResult().getProvincename()
                        + bindBean.getResult().getCityname() + bindBean.getResult().getAreaname());
            }
        });
        selectAreaDialog.show();
    }

    /**
     * Builds the request from bindBean's result, replacing only the name and address with the
     * trimmed input. Sequence number, project-device id, device id and install time go back
     * unchanged as read from the server.
     */
    private void subSave(String deviceName, String address) {
        AlterDeviceSubBean subBean = new AlterDeviceSubBean();
        subBean.setSeqnum(bindBean.getResult().getSeqnum());
        subBean.setProjectdevid(bindBean.getResult().getProjectdevid());
        subBean.setProjectid(bindBean.getResult().getProjectid());
        subBean.setDevid(bindBean.getResult().getDevid());
        subBean.setDevName(deviceName);
        subBean.setProvinceid(bindBean.getResult().getProvinceid());
        subBean.setCityid(bindBean.getResult().getCityid());
        subBean.setAreaid(bindBean.getResult().getAreaid());
        subBean.setProvincename(bindBean.getResult().getProvincename());
        subBean.setCityname(bindBean.getResult().getCityname());
        subBean.setAreaname(bindBean.getResult().getAreaname());
        subBean.setAddress(address);
        subBean.setInstalltime(bindBean.getResult().getInstalltime());

        Http.getHttpService().alterDevice(subBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "保存失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Success needs both the code and the isSuccess flag; the screen then
                        // closes without setting a result. Any failure leaves it open so the user
                        // can retry.
                        if (baseBean.getCode() == Constant.SUCCESSCODE && baseBean.isSuccess()) {
                            ToastUtils.showToast(activity, "保存成功");
                            finish();
                        } else {
                            // Prefixing "" turns a null server message into the text "null"
                            // instead of passing null to the toast.
                            ToastUtils.showToast(activity, "" + baseBean.getMessage());
                        }
                    }
                });
    }
}
