/*
 * Edits one timed schedule: whether it fires once or repeats, its time, the weekdays it repeats on
 * and whether it turns on or off. initView reads the intent extras and decodes the weekday flags,
 * initData copies the fields into the labels, and the row click handlers, dialogs and the repeat
 * picker keep the fields and labels in step. On save, a sceneId posts a new schedule to the
 * server, else a scheduleId posts an edit, else the schedule goes back to the caller as result 13
 * with no request. The two server paths return 14 only after a successful reply.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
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
    /**
     * Self-reference for the anonymous listeners and observers below, where a bare this would mean
     * the listener rather than the activity.
     */
    private AddDingshiActivity activity;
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
    /**
     * Only 1 is treated as one-shot; initData, the save paths and showTimeDialog treat any other
     * value as repeating.
     */
    private int type = 1;//1单次定时 2循环定时
    /**
     * Replaced by the time picker, and reset whenever the type dialog changes the type.
     */
    private String time = AppUtils.getTime(0);
    private int status = 0;//0关闭
    /**
     * Seven flags, one per weekday; the switch statements map index 0 to 周日 and 1 to 6 to 周一
     * through 周六. They are sent only when type is not 1.
     */
    private String week01 = "1111111";//默认每天

    /**
     * Display text for tvRepeat, rebuilt from week01 in initView and in onActivityResult.
     */
    private String weekStr = "每天";
    /**
     * Non-null only when the intent carried a dingshiInfo extra; the back paths hand it back
     * unchanged.
     */
    private DingshiListBean.DingshiInfo dingshiInfo = null;
    /**
     * Both ids stay empty unless passed in; onClick checks sceneId first, so if both are present
     * the schedule is added, not edited.
     */
    private String sceneId = "";
    private String scheduleId = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dingshi;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("定时设置");
        setBackVisible(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 14 is set whenever a scheduleId was passed, even if nothing was saved.
                // A local schedule opened for editing goes back unchanged as result 13, since the
                // list dropped it on opening. The same rule applies in onKeyDown.
                if (!TextUtils.isEmpty(scheduleId)) {
                    setResult(14);//表示编辑定时了
                } else if (dingshiInfo != null) {
                    setResult(13, new Intent().putExtra("info", dingshiInfo));
                }
                finish();
            }
        });

        layoutType.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        layoutRepeat.setOnClickListener(this);
        layoutStatus.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        if (getIntent().hasExtra("sceneId"))
            sceneId = getIntent().getStringExtra("sceneId");
        if (getIntent().hasExtra("scheduleId"))
            scheduleId = getIntent().getStringExtra("scheduleId");
        if (getIntent().hasExtra("dingshiInfo")) {
            // The extra overwrites the defaults of all four editable fields before any label is
            // filled.
            dingshiInfo = (DingshiListBean.DingshiInfo) getIntent().getSerializableExtra("dingshiInfo");
            type = dingshiInfo.getScheduleType();
            time = dingshiInfo.getScheduleTimeFront();
            week01 = dingshiInfo.getScheduleRepeat();
            status = dingshiInfo.getScheduleOperation();

            // Only a mix of set and unset days is spelled out. All ones, all zeros (the form a
            // one-shot schedule is saved in) or a string lacking either digit falls back to every
            // day, so a one-shot schedule switched to repeating starts from every day. Example:
            // 0100010 gives 周一,周五.
            if (week01.contains("0") && week01.contains("1")) {
                weekStr = "";
                for (int i = 0; i < week01.length(); i++) {
                    String dayFlag = String.valueOf(week01.charAt(i));
                    if (dayFlag.equals("1")) {
                        // Index 0 keeps this default, which is why case 0 assigns nothing.
                        String week = "周日";
                        switch (i) {
                            case 0:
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
                        // The first day is taken as is and later days are joined with a comma, so
                        // no leading comma appears.
                        if (TextUtils.isEmpty(weekStr))
                            weekStr = week;
                        else
                            weekStr = weekStr + "," + week;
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
        // A one-shot schedule hides the repeat row, so tvRepeat is filled only in the repeating
        // branch.
        if (type == 1) {
            tvType.setText("单次定时");
            layoutRepeat.setVisibility(View.GONE);
        } else {
            tvType.setText("循环定时");
            layoutRepeat.setVisibility(View.VISIBLE);
            tvRepeat.setText(weekStr);
        }
        tvTime.setText(time);
        // Any status other than 1 is shown as off.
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
                if (!TextUtils.isEmpty(sceneId)) {
                    addDingshi();
                    return;
                }
                if (!TextUtils.isEmpty(scheduleId)) {
                    EditDingshi();
                    return;
                }
                // Neither id was passed, so the schedule is handed back as result 13 for the
                // caller to hold; nothing reaches the server on this path.
                DingshiListBean.DingshiInfo info = new DingshiListBean.DingshiInfo();
                info.setScheduleType(type);
                info.setScheduleTimeFront(time);
                // A one-shot schedule always sends 0000000, whatever week01 holds, so the repeat
                // choice is kept only while the type stays repeating.
                if (type != 1) {
                    info.setScheduleRepeat(week01);
                } else {
                    info.setScheduleRepeat("0000000");
                }
                info.setScheduleOperation(status);
                Intent intent = new Intent();
                intent.putExtra("info", info);
                setResult(13, intent);
                finish();
                break;
            case R.id.layout_repeat:
                // The current flags go along so the picker opens on them; its reply arrives in
                // onActivityResult under request code 12.
                Intent repeatIntent = new Intent(activity, SetRepeatActivity.class);
                repeatIntent.putExtra("week01", week01);
                startActivityForResult(repeatIntent, 12);
                break;
            case R.id.layout_status:
                DingshiStatusSelectDialog statusDialog = new DingshiStatusSelectDialog(activity, status, new OnStringSelectListener() {
                    @Override
                    public void onSelecte(String value) {
                        tvStatus.setText(value);
                        // Only the exact text 开 maps to 1; any other value maps to 0.
                        if (value.equals("开")) {
                            status = 1;
                        } else {
                            status = 0;
                        }
                    }
                });
                statusDialog.show();
                break;
            case R.id.layout_time:
                showTimeDialog();
                break;
            case R.id.layout_type:
                DingshiTypeSelectDialog dialog = new DingshiTypeSelectDialog(activity, type, new OnStringSelectListener() {
                    @Override
                    public void onSelecte(String value) {
                        tvType.setText(value);
                        // Switching type also replaces the time with a fresh AppUtils.getTime
                        // value, because the picker uses a full date mode for one-shot and an
                        // hour-minute mode for repeating (see showTimeDialog). week01 is left as
                        // it is.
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
                dialog.show();
                break;
            default:
                break;
        }

    }

    private void showTimeDialog() {
        // nowTime is both the earliest selectable time and the fallback date when no time is set
        // yet.
        String nowTime = AppUtils.getTime(4);
        TimeSelector selector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvTime.setText(time);
                AddDingshiActivity.this.time = time;
            }
        }, nowTime, "2100-12-31 23:59:59");
        // One-shot schedules pick year through minute; repeating ones pick only hour and minute,
        // matching the different time formats set when the type changes.
        if (type == 1) {
            selector.setMode(TimeSelector.MODE.YMDHM);
        } else {
            selector.setMode(TimeSelector.MODE.HM);
        }
        // With no time yet, only the first ten characters of nowTime are passed as the date to
        // show.
        if (TextUtils.isEmpty(time))
            selector.setShowDate(nowTime.substring(0, 10));
        else
            selector.setShowDate(time);
        selector.setIsLoop(false);
        selector.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request and result code must be 12; a picker closed any other way leaves week01 and
        // the label unchanged.
        if (requestCode == 12 && resultCode == 12) {//择周返回
            week01 = data.getStringExtra("week01");
            // Here, unlike initView, only a string without any 0 reads as 每天; any string
            // containing a 0 is listed day by day. Example: 1000001 gives 周日,周六.
            if (!week01.contains("0")) {
                weekStr = "每天";
            } else {
                weekStr = "";
                for (int i = 0; i < week01.length(); i++) {
                    String dayFlag = String.valueOf(week01.charAt(i));
                    if (dayFlag.equals("1")) {
                        String week = "周日";
                        switch (i) {
                            case 0:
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
                        if (TextUtils.isEmpty(weekStr))
                            weekStr = week;
                        else
                            weekStr = weekStr + "," + week;
                    }
                }
            }
            tvRepeat.setText(weekStr);
        }
    }

    /**
     * 添加场景下的定时,需要直接请求服务器
     */
    private void addDingshi() {
        // Built from the same fields and the same one-shot rule as the local save path, plus
        // sceneId.
        DingshiListBean.DingshiInfo info = new DingshiListBean.DingshiInfo();
        info.setSceneId(sceneId);
        info.setScheduleType(type);
        info.setScheduleTimeFront(time);
        if (type != 1) {
            info.setScheduleRepeat(week01);
        } else {
            info.setScheduleRepeat("0000000");
        }
        info.setScheduleOperation(status);
        Http.getHttpService().addDingshi(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast; the screen stays open with the
                        // entered values for another try.
                        ToastUtils.showToast(activity, "保存失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Both the success flag and Constant.SUCCESSCODE must hold. Otherwise the
                        // server's message is shown and the screen stays open.
                        if (baseBean.isSuccess() && baseBean.getCode() == Constant.SUCCESSCODE) {
                            ToastUtils.showToast(activity, "添加成功");
                            setResult(14);//表示编辑定时了
                            finish();
                        } else {
                            ToastUtils.showToast(activity, "" + baseBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 编辑场景下的定时
     */
    private void EditDingshi() {
        DingshiListBean.DingshiInfo info = new DingshiListBean.DingshiInfo();
        // The scheduleId names the schedule being overwritten; sceneId is not set on this path.
        info.setScheduleId(scheduleId);
        info.setScheduleType(type);
        info.setScheduleTimeFront(time);
        if (type != 1) {
            info.setScheduleRepeat(week01);
        } else {
            info.setScheduleRepeat("0000000");
        }
        info.setScheduleOperation(status);
        Http.getHttpService().editDingshi(info)
                .subscribeOn(Schedulers.io())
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
                        // Same success rule as addDingshi; only the toast text differs.
                        if (baseBean.isSuccess() && baseBean.getCode() == Constant.SUCCESSCODE) {
                            ToastUtils.showToast(activity, "修改成功");
                            setResult(14);//表示编辑定时了
                            finish();
                        } else {
                            ToastUtils.showToast(activity, "" + baseBean.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled, and returning true consumes it so the
        // default back handling does not also run. The result codes follow the title-bar back
        // button's rule.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (!TextUtils.isEmpty(scheduleId)) {
                setResult(14);//表示编辑定时了
            } else if (dingshiInfo != null) {
                setResult(13, new Intent().putExtra("info", dingshiInfo));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
