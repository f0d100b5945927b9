/*
 * Loads one device's binding record within a project, shows it in an edit form, and posts the
 * user's edits back to the server. initView reads the device number and the project from the
 * intent, and initData then starts getDevice. The lookup's answer picks the path: a record with
 * both a project id and a device id fills the whole form, a record with only a device id gets the
 * current project's id, and anything else toasts the server message and closes the screen. The
 * answer is kept in bindBean, which the area dialog changes and subSave reads. The screen closes
 * only when the save reports success.
 */
package com.taldedor.company.nofire.activity.project;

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
    @BindView(R.id.layout_device_type)
    LinearLayout layoutDeviceType;
    @BindView(R.id.tv_device_type)
    TextView tvDeviceType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Points at this activity, so the anonymous observers and the dialog can use it as their
     * Context.
     */
    private AddEditDeviceActivity activity;
    /**
     * Device number from the "devNum" extra; it is both the lookup key and the text shown in
     * tvDeviceNumber.
     */
    private String devNum = "";
    /**
     * Project from the "project" extra; its aiproject supplies the project id for the lookup and
     * the displayed project name, so the extra must be present before initData runs.
     */
    private ProjectListBean.Records project = null;
    /**
     * Stays null until a lookup returns a record with a device id; after that it is the one
     * mutable copy that the area dialog edits and subSave sends.
     */
    private DeviceProjectBindBean bindBean = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_edit_device;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("新增编辑设备");
        setBackVisible(true);
        devNum = getIntent().getStringExtra("devNum");
        project = (ProjectListBean.Records)getIntent().getSerializableExtra("project");
        btnSave.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getDevice();
    }

    private void getDevice() {
        LogUtils.e("devnum",devNum);
        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks can touch views and show toasts directly.
        Http.getHttpService().getDeviceByProject(devNum, project.getAiproject().getProjectid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceProjectBindBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse errors close the screen, because without a record
                        // there is nothing to edit.
                        ToastUtils.showToast(activity,"获取失败");
                        finish();
                    }

                    @Override
                    public void onNext(DeviceProjectBindBean baseBean) {
                        // Success needs both the code to equal Constant.SUCCESSCODE and the
                        // success flag to be set; if either fails, the else branch shows the
                        // server message and closes.
                        if(baseBean.getCode()==Constant.SUCCESSCODE && baseBean.isSuccess()){
                            // TextUtils.isEmpty treats null and "" alike, so this branch needs
                            // both ids to be non-null and non-empty.
                            if (baseBean.getResult() != null && !TextUtils.isEmpty(baseBean.getResult().getProjectid()) && !TextUtils.isEmpty(baseBean.getResult().getDevid())){
                                //已上报且与项目关联的设备
                                layoutDeviceType.setVisibility(View.VISIBLE);
                                bindBean = baseBean;
                                setView();
                            }else {
                                // Reached when the project id is missing but the device id is
                                // present; no call to setView here, so only the project name and
                                // number are filled.
                                if (baseBean.getResult() != null && !TextUtils.isEmpty(baseBean.getResult().getDevid())) {
                                    //已上报但未与项目关联的设备
                                    layoutDeviceType.setVisibility(View.GONE);
                                    tvProjectName.setText(project.getAiproject().getProjectname());
                                    tvDeviceNumber.setText(devNum);
                                    bindBean = baseBean;
                                    // Stamps the current project's id into the record, so the
                                    // project id check in onClick passes and the save binds the
                                    // device to this project.
                                    bindBean.getResult().setProjectid(project.getAiproject().getProjectid());
                                    bindBean.getResult().setProvincename(project.getAiproject().getProjectname());
                                }else {
                                    //设备未上报
                                    ToastUtils.showToast(activity,""+baseBean.getMessage());
                                    finish();
                                }
                            }
                        }else{
                            ToastUtils.showToast(activity,""+baseBean.getMessage());
                            finish();
                        }
                    }
                });

    }
    private void setView(){
        tvProjectName.setText(project.getAiproject().getProjectname());
        tvDeviceNumber.setText(devNum);
        etDeviceName.setText(bindBean.getResult().getDevName());
        tvDeviceType.setText(bindBean.getResult().getTypeName());
        // Region label is province, city and area names joined with no separator, each passed
        // through StringUtils.nullToNull.
        tvAddress.setText(StringUtils.nullToNull(bindBean.getResult().getProvincename()) +
                StringUtils.nullToNull(bindBean.getResult().getCityname()) +
                StringUtils.nullToNull(bindBean.getResult().getAreaname()));
        etAddress.setText(bindBean.getResult().getAddress());
    }

    @Override
    public void onClick(View v) {
        // Save and the area dialog write into bindBean, so they wait for the lookup.
        if (bindBean == null) return;
        switch (v.getId()){
            case R.id.btn_save:
                // Trimming means input made only of whitespace counts as empty and is rejected
                // below.
                String devName = etDeviceName.getText().toString().trim();
                String address = etAddress.getText().toString().trim();
                if(TextUtils.isEmpty(devName)){
                    ToastUtils.showToast(activity,"请输入设备名称");
                    return;
                }
                if(TextUtils.isEmpty(address)){
                    ToastUtils.showToast(activity,"请输入详细地址");
                    return;
                }
                // The province id is not checked here, only project, city and area ids; if the
                // record lacks a city or area id, the user must pick a region in the dialog first.
                if(TextUtils.isEmpty(bindBean.getResult().getProjectid()) ||
                        TextUtils.isEmpty(bindBean.getResult().getCityid()) ||
                        TextUtils.isEmpty(bindBean.getResult().getAreaid()) ){
                    ToastUtils.showToast(activity,"请选择省市区地址");
                    return;
                }
                subSave(devName,address);
                break;
            case R.id.tv_address:
                showAreaDialog();
                break;
        }
    }
    private void showAreaDialog(){
        SelectAreaDialog dialog = new SelectAreaDialog(activity, new OnAreaSelectListener() {
            @Override
            public void onSelect(KeyValueModle province, KeyValueModle city, KeyValueModle county) {
                // Prefixing "" turns each key into its string form whatever its type. All six
                // region fields are overwritten together, so the ids and names stay consistent.
                bindBean.getResult().setProvinceid(""+province.getKey());
                bindBean.getResult().setProvincename(province.getValue());
                bindBean.getResult().setCityid(""+city.getKey());
                bindBean.getResult().setCityname(city.getValue());
                bindBean.getResult().setAreaid(""+county.getKey());
                bindBean.getResult().setAreaname(county.getValue());
                // Rebuilt label has no separators; for example province "A", city "B", county "C"
                // shows "ABC".
                tvAddress.setText(bindBean.getResult().getProvincename() +
                        bindBean.getResult().getCityname() +
                        bindBean.getResult().getAreaname());
            }
        });
        dialog.show();
    }

    private void subSave(String devName,String address){
        // The request mixes the two trimmed inputs with fields from the lookup; seqnum,
        // projectdevid, devid and installtime pass through unchanged.
        AlterDeviceSubBean bean = new AlterDeviceSubBean();
        bean.setSeqnum(bindBean.getResult().getSeqnum());
        bean.setProjectdevid(bindBean.getResult().getProjectdevid());
        bean.setProjectid(bindBean.getResult().getProjectid());
        bean.setDevid(bindBean.getResult().getDevid());
        bean.setDevName(devName);
        bean.setProvinceid(bindBean.getResult().getProvinceid());
        bean.setCityid(bindBean.getResult().getCityid());
        bean.setAreaid(bindBean.getResult().getAreaid());
        bean.setProvincename(bindBean.getResult().getProvincename());
        bean.setCityname(bindBean.getResult().getCityname());
        bean.setAreaname(bindBean.getResult().getAreaname());
        bean.setAddress(address);
        bean.setInstalltime(bindBean.getResult().getInstalltime());
        Http.getHttpService().alterDevice(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open with the user's input intact, so saving
                        // can be retried.
                        ToastUtils.showToast(activity, "保存失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if(baseBean.getCode()==Constant.SUCCESSCODE && baseBean.isSuccess()){
                            ToastUtils.showToast(activity,"保存成功");
                            finish();
                        }else{
                            ToastUtils.showToast(activity,""+baseBean.getMessage());
                        }
                    }
                });
    }
}
