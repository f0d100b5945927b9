/*
 * Drives the maintenance-record form. initView fills it either from a passed record or from device
 * extras; onClick routes the taps; onActivityResult feeds back scan results and picked photos.
 * Photos are copied to the cache and uploaded at once, and only the addresses the server returns
 * go into the record, while the uploading counter holds save back until each upload has answered.
 * save checks the inputs, builds a WeibaoInfoBean and sends it to addWeibao when record is null or
 * to updateWeibao otherwise, closing the screen on success. devId, devNum, selectDate and the two
 * image addresses are the state these paths share.
 */
package com.taldedor.company.nofire.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.requestbean.WeibaoInfoBean;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.resultbean.ImageUrlBean;
import com.taldedor.company.nofire.resultbean.ScanDeviceResultBean;
import com.taldedor.company.nofire.resultbean.WeibaoListBean;
import com.taldedor.company.nofire.utils.AppUtils;
import com.taldedor.company.nofire.utils.DateUtils;
import com.taldedor.company.nofire.utils.LogUtils;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.taldedor.company.nofire.view.timeselector.TimeSelector;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 维保记录：新增或查看修改。
 * Opened by WeibaoListActivity three ways: with "data" (an existing record, saved with
 * updateWeibao), or with "devNum"/"devid"/"projectName" (a new record for a known device, saved
 * with addWeibao). canEdit is true only after a scan: the device of the new record may then be
 * changed by scanning again. The list reloads in its onResume, so no result is returned.
 */
public class AddWeibaoActivity extends BaseActivity {

    /**
     * These codes keep the three results apart in onActivityResult; any new request needs its own
     * value.
     */
    private static final int REQUEST_SCAN = 11;
    private static final int REQUEST_IMAGE_BEFORE = 21;
    private static final int REQUEST_IMAGE_AFTER = 22;

    /**
     * The activity itself, used as the Context inside the anonymous callbacks.
     */
    private AddWeibaoActivity activity;
    @BindView(R.id.tv_dev_num)
    TextView tvDevNum;
    @BindView(R.id.tv_rescan)
    TextView tvRescan;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.layout_record_info)
    LinearLayout layoutRecordInfo;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_fault)
    EditText etFault;
    @BindView(R.id.et_result)
    EditText etResult;
    @BindView(R.id.et_opinion)
    EditText etOpinion;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.image_before)
    ImageView imageBefore;
    @BindView(R.id.image_after)
    ImageView imageAfter;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Read from the "canEdit" extra, false when it is absent.
     */
    private boolean canEdit;
    /**
     * The record being edited; null for a new record.
     */
    private WeibaoListBean.Records record;
    /**
     * Can become null when the "devid" extra is absent; save treats null and "" the same through
     * TextUtils.isEmpty.
     */
    private String devId = "";
    private String devNum = "";
    /**
     * The date shown in tvDate and sent with the record; while it is empty, save refuses.
     */
    private String selectDate = "";
    /**
     * Addresses returned by uploadFile for the photos before and after the maintenance.
     */
    private String imageBeforeUrl = "";
    private String imageAfterUrl = "";
    /**
     * Number of photo uploads still running. It rises before each uploadFile call and falls in
     * onNext or onError, and save refuses while it is above 0.
     */
    private int uploading = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_weibao;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setBackVisible(true);
        // An existing record keeps its own device; only canEdit together with a new record shows
        // the rescan action.
        canEdit = getIntent().getBooleanExtra("canEdit", false);
        if (getIntent().hasExtra("data")) {
            record = (WeibaoListBean.Records) getIntent().getSerializableExtra("data");
        }
        if (record == null) {
            setTitle("添加维保记录");
            // getStringExtra returns null for a missing extra, so nullToEmpty is used only for
            // display; devNum and devId keep the raw values.
            devNum = getIntent().getStringExtra("devNum");
            devId = getIntent().getStringExtra("devid");
            tvDevNum.setText(nullToEmpty(devNum));
            tvProjectName.setText(nullToEmpty(getIntent().getStringExtra("projectName")));
            layoutRecordInfo.setVisibility(View.GONE);
            selectDate = DateUtils.getCurrentYMD();
            // A new record starts with the signed-in user's phone and today's date.
            etPhone.setText(UserHelper.getPhone());
        } else {
            setTitle("维保详情");
            devNum = record.getDevNum();
            devId = record.getDevid();
            tvDevNum.setText(nullToEmpty(devNum));
            tvProjectName.setText(nullToEmpty(record.getProjectName()));
            layoutRecordInfo.setVisibility(View.VISIBLE);
            tvPeople.setText(nullToEmpty(record.getProuserName()));
            tvCreateTime.setText(nullToEmpty(record.getCreatetime()));
            selectDate = nullToEmpty(record.getMaintenancedate());
            etContent.setText(nullToEmpty(record.getMaintenancecontext()));
            etFault.setText(nullToEmpty(record.getFaultcontext()));
            etResult.setText(nullToEmpty(record.getSolveresult()));
            etOpinion.setText(nullToEmpty(record.getOpinion()));
            etPhone.setText(nullToEmpty(record.getProuserphone()));
            // Existing addresses are kept, so saving without picking new photos sends the old ones
            // back unchanged.
            imageBeforeUrl = nullToEmpty(record.getMaintenancebefore());
            imageAfterUrl = nullToEmpty(record.getMaintenanceafter());
            showImage(imageBefore, imageBeforeUrl);
            showImage(imageAfter, imageAfterUrl);
        }
        // Only a new record reached by scanning may change its device.
        tvRescan.setVisibility(canEdit && record == null ? View.VISIBLE : View.GONE);
        tvDate.setText(selectDate);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_date, R.id.tv_rescan, R.id.image_before, R.id.image_after, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                showDateSelect();
                break;
            case R.id.tv_rescan:
                callScan();
                break;
            case R.id.image_before:
                pickImage(REQUEST_IMAGE_BEFORE);
                break;
            case R.id.image_after:
                pickImage(REQUEST_IMAGE_AFTER);
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void showDateSelect() {
        // Choosing a date overwrites selectDate, the value that save sends.
        TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                selectDate = time;
                tvDate.setText(time);
            }
        }, "2000-01-01 00:00:00", AppUtils.getTime(4));
        timeSelector.setMode(TimeSelector.MODE.YMD);
        // A stored date may carry a time part; the picker is shown on its day.
        if (selectDate.length() >= 10) {
            // Only the first 10 characters are passed, dropping any time part after them.
            timeSelector.setShowDate(selectDate.substring(0, 10));
        } else {
            timeSelector.setShowDate(DateUtils.getCurrentYMD());
        }
        timeSelector.setIsLoop(false);
        timeSelector.show();
    }

    /**
     * Reached only from a scan, so the camera permission is already granted.
     */
    private void callScan() {
        // The scanner returns its text as the "codedContent" extra under REQUEST_SCAN.
        Intent intent = new Intent(activity, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(true);
        config.setPlayBeep(true);
        config.setShake(true);
        config.setShowAlbum(false);
        config.setShowFlashLight(true);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, REQUEST_SCAN);
    }

    private void pickImage(int requestCode) {
        // The picker returns a content URI in data.getData(), which uploadImage reads through the
        // ContentResolver.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_SCAN) {
            String content = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(content)) {
                scanDevice(content);
            }
        } else if (requestCode == REQUEST_IMAGE_BEFORE || requestCode == REQUEST_IMAGE_AFTER) {
            if (data.getData() != null) {
                // The request code decides which slot, before or after, receives the upload.
                uploadImage(data.getData(), requestCode == REQUEST_IMAGE_BEFORE);
            }
        }
    }

    /**
     * Looks the scanned device up as WeibaoListActivity does; only a device of one of the user's
     * projects replaces the current one.
     */
    private void scanDevice(final String scanNum) {
        Http.getHttpService().scanDeviceProject(scanNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ScanDeviceResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(ScanDeviceResultBean bean) {
                        // A scan is accepted only with a success answer, a result, and a non-empty
                        // project name and id; devNum then becomes the scanned text and devId
                        // comes from the result's device object.
                        if (bean.isSuccess() && bean.code == Constant.SUCCESSCODE && null != bean.getResult()
                                && !TextUtils.isEmpty(bean.getResult().getProjectname())
                                && !TextUtils.isEmpty(bean.getResult().getProjectid())) {
                            devNum = scanNum;
                            devId = bean.getResult().getDeviceObj().getDevid();
                            tvDevNum.setText(devNum);
                            tvProjectName.setText(bean.getResult().getProjectname());
                        } else {
                            // The current device is kept, and so is anything already typed into
                            // the form.
                            ToastUtils.showToast(activity, "查询的设备不在您所管理的范围内，无权限对该设备添加维保记录");
                        }
                    }
                });
    }

    /**
     * Copies the chosen picture into the cache and uploads it; the returned address is kept for
     * the record and the picture is shown.
     */
    private void uploadImage(Uri uri, final boolean before) {
        File file;
        try {
            // The timestamp in the name keeps successive picks from overwriting one another in the
            // cache folder.
            file = new File(getCacheDir(), "weibao_" + System.currentTimeMillis() + ".jpg");
            // Any failure while copying shows a toast and returns before the upload, so the
            // counter is left unchanged.
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            LogUtils.e("weibaoImage", e.toString());
            ToastUtils.showToast(activity, "图片读取失败");
            return;
        }
        // bizId carries the device id, or "" when there is none, and bizType tells the server
        // which slot the photo belongs to.
        RequestBody bizId = RequestBody.create(MediaType.parse("text/plain"), nullToEmpty(devId));
        RequestBody bizType = RequestBody.create(MediaType.parse("text/plain"),
                before ? "maintenancebefore" : "maintenanceafter");
        // The photo is sent in the multipart form field "file".
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        // Counted before the request starts, so a save tapped during the upload is refused.
        uploading++;
        showProgressDialog();
        Http.getHttpService().uploadFile(bizId, bizType, part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImageUrlBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploading--;
                        dismissProgressDialog();
                        ToastUtils.showToast(activity, "图片上传失败");
                    }

                    @Override
                    public void onNext(ImageUrlBean bean) {
                        uploading--;
                        dismissProgressDialog();
                        // Only a success answer with a non-empty address replaces the slot; on any
                        // other answer the previous address and picture stay.
                        if (bean.code == Constant.SUCCESSCODE && bean.isSuccess() && !TextUtils.isEmpty(bean.getResult())) {
                            if (before) {
                                imageBeforeUrl = bean.getResult();
                                showImage(imageBefore, imageBeforeUrl);
                            } else {
                                imageAfterUrl = bean.getResult();
                                showImage(imageAfter, imageAfterUrl);
                            }
                        } else {
                            ToastUtils.showToast(activity, "图片上传失败");
                        }
                    }
                });
    }

    /**
     * Stored addresses may be relative to the file host.
     */
    private void showImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // "http…" addresses are used as they are; any other, such as "upload/a.jpg", gets
        // Constant.IMG_URl put in front.
        String path = url.startsWith("http") ? url : Constant.IMG_URl + url;
        Glide.with(activity).load(path).placeholder(R.mipmap.icon_add_image).into(imageView);
    }

    private void save() {
        // All five fields are trimmed, so input of only spaces counts as empty.
        String content = etContent.getText().toString().trim();
        String fault = etFault.getText().toString().trim();
        String result = etResult.getText().toString().trim();
        String opinion = etOpinion.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Checked in this order: device, date, content, result, then pending uploads. Fault,
        // opinion and phone may stay empty.
        if (TextUtils.isEmpty(devId)) {
            ToastUtils.showToast(activity, "请先扫描设备");
            return;
        }
        if (TextUtils.isEmpty(selectDate)) {
            ToastUtils.showToast(activity, "请选择维保日期");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(activity, "请输入维保内容");
            return;
        }
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showToast(activity, "请输入解决结果");
            return;
        }
        if (uploading > 0) {
            ToastUtils.showToast(activity, "请等待图片上传完成");
            return;
        }
        // An existing record keeps the person who made it.
        String prouserId = record == null ? UserHelper.getId() : record.getProuserid();
        // Falls back to the current user when the stored record has no creator id.
        if (TextUtils.isEmpty(prouserId)) {
            prouserId = UserHelper.getId();
        }
        WeibaoInfoBean bean = new WeibaoInfoBean(devId, selectDate, content, fault, result, opinion,
                imageBeforeUrl, imageAfterUrl, prouserId, phone);
        Observable<BaseBean> call;
        if (record == null) {
            call = Http.getHttpService().addWeibao(bean);
        } else {
            // An update carries the existing record's id and status; a new record leaves both
            // unset.
            bean.setMaintenanceid(record.getMaintenanceid());
            bean.setStatus(record.getStatus());
            call = Http.getHttpService().updateWeibao(bean);
        }
        showProgressDialog();
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.e("weibaoSaveError", e.toString());
                        ToastUtils.showToast(activity, "保存失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        dismissProgressDialog();
                        // On success a toast confirms the save and the screen closes. Otherwise
                        // the server's message is shown and the form stays filled for another try.
                        if (baseBean.code == Constant.SUCCESSCODE && baseBean.isSuccess()) {
                            ToastUtils.showToast(activity, "保存成功");
                            finish();
                        } else {
                            ToastUtils.showToast(activity, "" + baseBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Maps null to "" so fields and requests never receive null.
     */
    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
