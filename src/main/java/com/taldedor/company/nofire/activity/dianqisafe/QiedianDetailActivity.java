/*
 * Shows one theft-alarm item passed in as the serializable "bean" extra, along with its device
 * rows and, if it has an active alarm, the alarm title and time. Tapping either device row opens
 * AddQiedianActivity with the same item and project id. The delete row asks the server to clear
 * the alarm and, on success, marks the item as not alarming and hides the alarm panel. The
 * activity registers with EventBus in initView and unregisters in onDestroy, and in between it
 * closes itself when the string event "qiedianFinish" is posted.
 */
package com.taldedor.company.nofire.activity.dianqisafe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.requestbean.QiedianDeleteWarnRequestBean;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.resultbean.QiedianListBean;
import com.taldedor.company.nofire.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QiedianDetailActivity extends BaseActivity {
    private QiedianDetailActivity activity;
    private String projectId = "";
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.rl_delete_warn)
    RelativeLayout rlDelete;
    @BindView(R.id.layout_warn)
    LinearLayout layoutWarn;
    /**
     * Set from the intent in initView and read without a null check in initView, initData and
     * delete, so the starting intent has to carry this extra.
     */
    private QiedianListBean.QiedianItemBean bean = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        // This fixed title is replaced a few lines later by the item's name.
        setTitle("窃电报警");
        setBackVisible(true);
        projectId = getIntent().getStringExtra("projectId");
        bean = (QiedianListBean.QiedianItemBean) getIntent().getSerializableExtra("bean");
        // If the name is null, the concatenation shows "null" as the title.
        setTitle("" + bean.getName());
        // Registration lets onEvent receive posted strings; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Type "1" shows two devices, each with its address and number. With address "A" and
        // number "7", for example, the first row reads "设备1：A(7)". Any other type shows one
        // address and one device number with its line name.
        if (bean.getType().equals("1")) {
            tv1.setText("设备1：" + bean.getDevAddress1() + "(" + bean.getDevNum1() + ")");
            tv2.setText("设备2：" + bean.getDevAddress2() + "(" + bean.getDevNum2() + ")");
        } else {
            tv1.setText("地址：" + bean.getDevAddress1());
            tv2.setText("设备：" + bean.getDevNum1() + "(" + bean.getLineName1() + ")");
        }

        // The isEmpty check runs first, so a null alarm flag reaches the else branch instead of
        // the equals call.
        if (!TextUtils.isEmpty(bean.getIsAlarm()) && bean.getIsAlarm().equals("1")) {
            layoutWarn.setVisibility(View.VISIBLE);
            tvTitle1.setText("" + bean.getAlarmTitle());
            tvTime.setText("" + bean.getAlarmTime());
        } else {
            layoutWarn.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qiedian_detail;
    }

    @OnClick({R.id.tv1, R.id.tv2, R.id.rl_delete_warn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv1:
            case R.id.tv2:
                // Both device rows open the same screen with the whole item and the project id.
                Intent intent = new Intent(activity, AddQiedianActivity.class);
                intent.putExtra("projectId", projectId);
                intent.putExtra("bean", bean);
                startActivity(intent);

                break;
            case R.id.rl_delete_warn:
                delete();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Every String posted to the default bus arrives here on the main thread, and only
        // "qiedianFinish" closes this screen.
        if (event.equals("qiedianFinish")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void delete() {
        // This local request object has the same name as the field, so the field is reached
        // through this.bean.
        QiedianDeleteWarnRequestBean bean = new QiedianDeleteWarnRequestBean();
        bean.setSeqNum(this.bean.getSeqNum());
        Http.getHttpService().clearAlarm(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "操作失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.isSuccess() && baseBean.code == Constant.SUCCESSCODE) {
                            ToastUtils.showToast(activity, "删除成功");
                            // The local item is updated to match the server, and the panel is
                            // hidden without reloading the data.
                            QiedianDetailActivity.this.bean.setIsAlarm("0");
                            layoutWarn.setVisibility(View.GONE);
                        } else {
                            ToastUtils.showToast(activity, "" + baseBean.getMessage());
                        }
                    }
                });
    }

}
