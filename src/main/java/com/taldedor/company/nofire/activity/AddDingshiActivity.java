/*
 * Creates, edits or locally returns a single timed on/off action (a schedule). The schedule is
 * either single-shot (type 1) or repeating (type 2). initView reads the intent extras, and
 * initData copies the type, time, repeat and status fields into the labels. The type, time, status
 * and repeat pickers then change those fields. On save, the sceneId and scheduleId extras decide
 * the path. A non-empty sceneId posts a new schedule, and a non-empty scheduleId posts an edit;
 * both close the screen with result 14 on success. With neither, the built schedule goes back to
 * the caller under result 13 without any network call.
 */
package com.taldedor.company.nofire.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.zhihuinengyuan.SetRepeatActivity;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.dialogPopup.DingshiStatusSelectDialog;
import com.taldedor.company.nofire.dialogPopup.DingshiTypeSelectDialog;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.listener.OnStringSelectListener;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.resultbean.DingshiListBean;
import com.taldedor.company.nofire.utils.AppUtils;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.taldedor.company.nofire.view.timeselector.TimeSelector;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddDingshiActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.layout_type)
    LinearLayout layoutType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.layout_repeat)
    LinearLayout layoutRepeat;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.layout_status)
    LinearLayout layoutStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.btn_save)
    TextView tvSave;

    private AddDingshiActivity activity;
    //默认单次定时,  2为循环定时
    private int type = 1;
    //时间
    private String time = AppUtils.getTime(0);
    //设备状态,默认关     动作  0为关，1为开
    private int status = 0;
    //重复设置,默认7个1
    private String week01 = "1111111";

    /**
     * Human-readable form of week01, kept in step with it; the default "every day" label matches
     * the default "1111111".
     */
    private String weekStr = "每天";
    private DingshiListBean.DingshiInfo dingshiInfo = null;
    /**
     * When non-empty, save adds a new schedule on the server for this scene; it takes priority
     * over scheduleId.
     */
    private String sceneId = "";
    /**
     * When non-empty (and sceneId is empty), save edits this schedule; it also makes both back
     * paths return result 14.
     */
    private String scheduleId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dingshi;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.activity = this;
        setTitle("定时设置");
        // Same exit logic as onKeyDown, so the toolbar arrow and the hardware back key behave
        // alike.
        setBackVisible(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(scheduleId)) {//如果是编辑状态，则通知列表刷新
                    setResult(14);
                }
                finish();
            }
        });

        layoutType.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        layoutRepeat.setOnClickListener(this);
        layoutStatus.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        if (getIntent().hasExtra("sceneId")) {
            sceneId = getIntent().getStringExtra("sceneId");
        }
        if (getIntent().hasExtra("scheduleId")) {
            scheduleId = getIntent().getStringExtra("scheduleId");
        }
        // Editing an existing schedule: the four editable fields are preloaded from it, overriding
        // the defaults above.
        if (getIntent().hasExtra("dingshiInfo")) {
            dingshiInfo = (DingshiListBean.DingshiInfo) getIntent().getSerializableExtra("dingshiInfo");
            type = dingshiInfo.getScheduleType();
            time = dingshiInfo.getScheduleTimeFront();
            week01 = dingshiInfo.getScheduleRepeat();
            status = dingshiInfo.getScheduleOperation();
            // Only a mix of '0' and '1' is listed day by day; an all-ones or all-zeros pattern
            // resets to every day. A single-shot schedule saved as "0000000" therefore reopens
            // with "1111111" if switched to repeating.
            if (week01.contains("0") && week01.contains("1")) {
                weekStr = "";
                for (int i = 0; i < week01.length(); i++) {
                    // Builds a comma-joined list of active days, e.g. "0100010" gives "周一,周五"
                    // (Monday, Friday).
                    if (String.valueOf(week01.charAt(i)).equals("1")) {
                        String week = "周日";
                        switch (i) {
                            case 0:
                                week = "周日";
                                break;
                            case 1:
                                week = "周一";
                                break;
                            case 2:
                                week = "周二";
                                break;
                            case 3:
                                week = "周三";
                                break;
                            case 4:
                                week = "周四";
                                break;
                            case 5:
                                week = "周五";
                                break;
                            case 6:
                                week = "周六";
                                break;
                        }
                        if (TextUtils.isEmpty(weekStr)) {
                            weekStr = week;
                        } else {
                            weekStr = weekStr + "," + week;
                        }
                    }
                }
            } else {
                week01 = "1111111";
                weekStr = "每天";
            }
        }
    }

    @Override
    protected void initData() {
        // Runs after initView, so it shows either the defaults or the values loaded from
        // dingshiInfo; the repeat row is visible only for repeating schedules.
        if (type == 1) {
            tvType.setText("单次定时");
            layoutRepeat.setVisibility(View.GONE);
        } else {
            tvType.setText("循环定时");
            layoutRepeat.setVisibility(View.VISIBLE);
            tvRepeat.setText(weekStr);
        }
        tvTime.setText(time);
        if (status == 1) {
            tvStatus.setText("开");
        } else {
            tvStatus.setText("关");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // sceneId is checked first, so an intent carrying both ids takes the add path.
                if (!TextUtils.isEmpty(sceneId)) {
                    addDingshi();
                } else if (!TextUtils.isEmpty(scheduleId)) {
                    EditDingshi();
                } else {
                    // Local path: the schedule is built exactly as in addDingshi but without
                    // sceneId and handed back in the "info" extra for the caller to store.
                    DingshiListBean.DingshiInfo dingshi = new DingshiListBean.DingshiInfo();
                    dingshi.setScheduleType(type);
                    dingshi.setScheduleTimeFront(time);
                    // Single-shot schedules always send "0000000", whatever week01 holds, so a day
                    // pattern picked before switching type is not sent.
                    if (type != 1) {
                        dingshi.setScheduleRepeat(week01);
                    } else {
                        dingshi.setScheduleRepeat("0000000");
                    }
                    dingshi.setScheduleOperation(status);
                    Intent it = new Intent();
                    it.putExtra("info", dingshi);
                    setResult(13, it);
                    finish();
                }

                break;
            case R.id.layout_repeat:
                // The current pattern is passed in so the repeat screen can start from it; its
                // reply is handled in onActivityResult under request code 12.
                Intent it = new Intent(activity, SetRepeatActivity.class);
                it.putExtra("week01", week01);
                startActivityForResult(it, 12);
                break;
            case R.id.layout_status:
                DingshiStatusSelectDialog dingshiStatusSelectDialog = new DingshiStatusSelectDialog(activity, status, new OnStringSelectListener() {
                    @Override
                    public void onSelecte(String value) {
                        tvStatus.setText(value);
                        // The dialog reports text, so only the exact label "开" (on) maps to 1; any
                        // other value maps to 0.
                        if (value.equals("开")) {
                            status = 1;
                        } else {
                            status = 0;
                        }
                    }
                });
                dingshiStatusSelectDialog.show();
                break;
            case R.id.layout_time:
                showTimeDialog();
                break;
            case R.id.layout_type:
                // The current type is passed so the dialog can preselect it.
                DingshiTypeSelectDialog dingshiTypeSelectDialog = new DingshiTypeSelectDialog(activity, type, new OnStringSelectListener() {
                    @Override
                    public void onSelecte(String value) {
                        tvType.setText(value);
                        // Switching type discards the chosen time and replaces it with a fresh
                        // AppUtils.getTime value: argument 0 for single-shot, 2 for repeating. The
                        // time must then be picked again; week01 is kept.
                        if (value.equals("单次定时")) {
                            type = 1;
                            layoutRepeat.setVisibility(View.GONE);
                            time = AppUtils.getTime(0);
                            tvTime.setText(time);
                        } else {
                            type = 2;
                            layoutRepeat.setVisibility(View.VISIBLE);
                            time = AppUtils.getTime(2);
                            tvTime.setText(time);
                        }
                    }
                });
                dingshiTypeSelectDialog.show();
                break;
        }
    }

    /**
     * The picker shows the full date and time for single-shot schedules and only hours and minutes
     * for repeating ones, bounded below by AppUtils.getTime(4).
     */
    private void showTimeDialog() {
        //开始时间为今天,结束时间为2100年底
        String minTime = AppUtils.getTime(4);
        TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvTime.setText(time);
                // The handler's parameter shadows the field, hence the qualified name; this field,
                // not the label, is what every save path reads.
                AddDingshiActivity.this.time = time;
            }
        }, minTime, "2100-12-31 23:59:59");
        if (type == 1) {
            timeSelector.setMode(TimeSelector.MODE.YMDHM);
        } else {
            timeSelector.setMode(TimeSelector.MODE.HM);
        }
        // With no time yet, the picker opens on the first ten characters of minTime, its date
        // part; otherwise it opens on the current value.
        if (TextUtils.isEmpty(time)) {
            timeSelector.setShowDate(minTime.substring(0, 10));
        } else {
            timeSelector.setShowDate(time);
        }
        timeSelector.setIsLoop(false);
        timeSelector.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request and result codes are 12; any other reply, such as
        // leaving the repeat screen without a result, leaves week01 and weekStr unchanged.
        if (requestCode == 12 && resultCode == 12) {
            week01 = data.getStringExtra("week01");
            // Any pattern without a '0' is labelled every day. Otherwise the days are listed with
            // the same mapping as in initView; "0000000" leaves an empty label.
            if (!week01.contains("0")) {
                weekStr = "每天";
            } else {
                weekStr = "";
                for (int i = 0; i < week01.length(); i++) {
                    if (String.valueOf(week01.charAt(i)).equals("1")) {
                        String week = "周日";
                        switch (i) {
                            case 0:
                                week = "周日";
                                break;
                            case 1:
                                week = "周一";
                                break;
                            case 2:
                                week = "周二";
                                break;
                            case 3:
                                week = "周三";
                                break;
                            case 4:
                                week = "周四";
                                break;
                            case 5:
                                week = "周五";
                                break;
                            case 6:
                                week = "周六";
                                break;
                        }
                        if (TextUtils.isEmpty(weekStr)) {
                            weekStr = week;
                        } else {
                            weekStr = weekStr + "," + week;
                        }
                    }
                }
            }
            tvRepeat.setText(weekStr);
        }
    }

    /**
     * Sends the current fields plus sceneId. Success needs both isSuccess and code equal to
     * Constant.SUCCESSCODE, and then closes with result 14. A server refusal shows its message and
     * keeps the screen open for another try.
     */
    private void addDingshi() {
        DingshiListBean.DingshiInfo dingshi = new DingshiListBean.DingshiInfo();
        dingshi.setSceneId(sceneId);
        dingshi.setScheduleType(type);
        dingshi.setScheduleTimeFront(time);
        if (type != 1) {
            dingshi.setScheduleRepeat(week01);
        } else {
            dingshi.setScheduleRepeat("0000000");
        }
        dingshi.setScheduleOperation(status);
        // The request runs on the IO scheduler and the callbacks on the main thread, so the toasts
        // and finish touch the UI safely.
        Http.getHttpService().addDingshi(dingshi).subscribeOn(Schedulers.io())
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
                        if (baseBean.isSuccess() && baseBean.getCode() == Constant.SUCCESSCODE) {
                            ToastUtils.showToast(activity, "添加成功");
                            setResult(14);
                            finish();
                        } else {
                            // Prefixing "" turns a null message into the text "null" instead of
                            // passing null to the toast.
                            ToastUtils.showToast(activity, "" + baseBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Mirrors addDingshi but identifies the target by scheduleId, without sceneId; it has the same
     * success test and the same result 14.
     */
    private void EditDingshi() {
        DingshiListBean.DingshiInfo dingshi = new DingshiListBean.DingshiInfo();
        dingshi.setScheduleId(scheduleId);
        dingshi.setScheduleType(type);
        dingshi.setScheduleTimeFront(time);
        if (type != 1) {
            dingshi.setScheduleRepeat(week01);
        } else {
            dingshi.setScheduleRepeat("0000000");
        }
        dingshi.setScheduleOperation(status);
        Http.getHttpService().editDingshi(dingshi).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "修改失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.isSuccess() && baseBean.getCode() == Constant.SUCCESSCODE) {
                            ToastUtils.showToast(activity, "修改成功");
                            setResult(14);
                            finish();
                        } else {
                            ToastUtils.showToast(activity, "" + baseBean.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring repeat count 0 handles only the first press of a held key; returning true
        // consumes it so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!TextUtils.isEmpty(scheduleId)) {//如果是编辑状态，则通知列表刷新
                setResult(14);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
