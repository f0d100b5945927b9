/*
 * Edits one setting of a device line, picked by the "title" extra: one of five limits (units V, W,
 * A, mA or °C) or the line name. initView reads the title and the serialized
 * DeviceRoadSetValueBean from the intent. It then picks the setting type code, shows the matching
 * rows and units, and fills them from the bean. The save button wired in initData checks the input
 * and calls subValue or subName. These post the change on an IO thread and handle the reply on the
 * main thread; an accepted reply writes the new values into the same bean and returns it to the
 * caller with result code 11 before closing.
 */
package com.taldedor.company.nofire.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.resultbean.DeviceRoadSetValueBean;
import com.taldedor.company.nofire.resultbean.StringBean;
import com.taldedor.company.nofire.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改线路设置页面，上下限
 */
public class AlterRoadSetActivity extends BaseActivity {
    @BindView(R.id.layout_road)
    LinearLayout layoutRoad;
    @BindView(R.id.et_road_name)
    EditText etRoadName;
    @BindView(R.id.layout_shangxian)
    LinearLayout layoutShangxian;
    @BindView(R.id.et_shangxian)
    EditText etShangxian;
    @BindView(R.id.tv_shang_danwei)
    TextView tvShangDanwei;
    @BindView(R.id.layout_xiaxian)
    LinearLayout layoutXiaxian;
    @BindView(R.id.et_xiaxian)
    EditText etXiaxian;
    @BindView(R.id.tv_xia_danwei)
    TextView tvXiaDanwei;

    /**
     * Kept as the Context for toasts inside the anonymous listeners, where this would refer to the
     * listener instead of the activity.
     */
    private AlterRoadSetActivity activity;
    /**
     * Drives every branch: initView, the save handler and setResultIt all compare it against the
     * same fixed titles, so a title matching none of them leaves type empty and no field filled.
     */
    private String title = "";
    /**
     * Arrives through the "value" extra; it supplies the starting values and the devid, lineid and
     * nno sent to the server, and is updated and handed back on success.
     */
    private DeviceRoadSetValueBean valueBean = null;

    /**
     * Setting type code sent by subValue; only the five limit titles assign it, and the line-name
     * path never sends it.
     */
    private String type = "";
    private String val = "";
    private String shangxian = "";
    /**
     * Starts at "0" and is reassigned only for the voltage limit, so every other limit sends 0 as
     * its lower value.
     */
    private String xiaxian = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alter_road_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setBackVisible(true);
        title = getIntent().getStringExtra("title");
        valueBean = (DeviceRoadSetValueBean) getIntent().getSerializableExtra("value");
        setTitle(title);
        // Only the voltage limit has a lower bound, so only this branch shows the lower-limit row
        // and its unit.
        if (title.equals("电压限额")) {
            type = "c7";
            layoutXiaxian.setVisibility(View.VISIBLE);
            etShangxian.setText("" + valueBean.getResult().getVolh());
            etXiaxian.setText("" + valueBean.getResult().getVoll());
            tvShangDanwei.setText("V");
            tvXiaDanwei.setText("V");
        } else if (title.equals("功率限额")) {
            type = "c6";
            etShangxian.setText("" + valueBean.getResult().getPwrh());
            tvShangDanwei.setText("W");
        } else if (title.equals("电流限额")) {
            type = "c8";
            etShangxian.setText("" + valueBean.getResult().getCurh());
            tvShangDanwei.setText("A");
        } else if (title.equals("漏电流限额")) {
            type = "c9";
            etShangxian.setText("" + valueBean.getResult().getLkih());
            tvShangDanwei.setText("mA");
        } else if (title.equals("温度限额")) {
            type = "ca";
            etShangxian.setText("" + valueBean.getResult().getTmph());
            tvShangDanwei.setText("°C");
        } else if (title.equals("线路名称")) {
            // The name editor replaces both limit rows, so the limit fields stay unused on this
            // path.
            layoutRoad.setVisibility(View.VISIBLE);
            layoutShangxian.setVisibility(View.GONE);
            layoutXiaxian.setVisibility(View.GONE);
            etRoadName.setText(valueBean.getResult().getLinename());
        }
    }

    @Override
    protected void initData() {
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The line name goes through its own request; every other title is sent as a limit
                // value.
                if (title.equals("线路名称")) {
                    subName();
                } else {
                    shangxian = etShangxian.getText().toString().trim();
                    if (TextUtils.isEmpty(shangxian)) {
                        ToastUtils.showToast(activity, "请填写上限值");
                        return;
                    }
                    if (title.equals("电压限额")) {
                        xiaxian = etXiaxian.getText().toString().trim();
                        if (TextUtils.isEmpty(xiaxian)) {
                            ToastUtils.showToast(activity, "请填写下限值");
                            return;
                        }
                        // Both values are parsed as int and the upper must be strictly greater:
                        // 220 over 220 is rejected, while 250 over 180 passes.
                        int x1 = Integer.parseInt(shangxian);//上限
                        int x2 = Integer.parseInt(xiaxian);//下限
                        if (x1 <= x2) {
                            ToastUtils.showToast(activity, "上限值必须大于下限值");
                            return;
                        }
                    }
                    // Joins upper, lower and nno with commas: a voltage of 250 over 180 with nno 3
                    // gives "250,180,3", and a power limit of 5000 gives "5000,0,3".
                    val = shangxian + "," + xiaxian + "," + valueBean.getResult().getNno();
                    subValue();
                }
            }
        });
    }

    /**
     * 修改设置
     */
    private void subValue() {
        // The dialog is opened before the request and closed on each reply path.
        showProgressDialog();
        Http.getHttpService().alterDevcieSub(valueBean.getResult().getDevid(), type, val)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StringBean>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error closes the dialog with a message, and the entered values stay in
                        // place for another try.
                        dismissProgressDialog();
                        ToastUtils.showToast(activity, "修改失败");
                    }

                    @Override
                    public void onNext(StringBean stringBean) {
                        dismissProgressDialog();
                        // Success needs the success code, isSuccess and a result of "1"; anything
                        // else shows the server message and leaves the screen open with its input.
                        if (stringBean.getCode() == Constant.SUCCESSCODE && stringBean.isSuccess()) {
                            if (stringBean.getResult().equals("1")) {
                                ToastUtils.showToast(activity, "修改成功");
                                setResultIt();
                            } else {
                                ToastUtils.showToast(activity, "" + stringBean.getMessage());
                            }
                        } else {
                            ToastUtils.showToast(activity, "" + stringBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 修改成功，在详情界面更新修改后的数据
     */
    private void setResultIt() {
        // Reparses the strings kept by the save handler, so the bean holds exactly the values that
        // were sent.
        if (title.equals("电压限额")) {
            valueBean.getResult().setVolh(Integer.parseInt(shangxian));
            valueBean.getResult().setVoll(Integer.parseInt(xiaxian));
        } else if (title.equals("功率限额")) {
            valueBean.getResult().setPwrh(Integer.parseInt(shangxian));
        } else if (title.equals("电流限额")) {
            valueBean.getResult().setCurh(Integer.parseInt(shangxian));
        } else if (title.equals("漏电流限额")) {
            valueBean.getResult().setLkih(Integer.parseInt(shangxian));
        } else if (title.equals("温度限额")) {
            valueBean.getResult().setTmph(Integer.parseInt(shangxian));
        }
        Intent intent = new Intent();
        intent.putExtra("value", valueBean);
        // Returns result code 11 with the updated bean under the same "value" key it arrived with,
        // then closes the screen.
        setResult(11, intent);
        finish();
    }

    /**
     * 修改线路名称
     */
    private void subName() {
        // Final so the observer can write the accepted name into the bean; an empty trimmed name
        // stops here before any request.
        final String name = etRoadName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(activity, "请填写新名称");
            return;
        }
        showProgressDialog();
        Http.getHttpService().alterRoadName(valueBean.getResult().getLineid(), name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StringBean>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastUtils.showToast(activity, "修改失败");
                    }

                    @Override
                    public void onNext(StringBean stringBean) {
                        dismissProgressDialog();
                        if (stringBean.getCode() == Constant.SUCCESSCODE && stringBean.isSuccess()) {
                            if (stringBean.getResult().equals("1")) {
                                ToastUtils.showToast(activity, "修改成功");
                                // Only the name is changed in the bean before it goes back with
                                // result code 11, the same way setResultIt returns limit changes.
                                valueBean.getResult().setLinename(name);
                                Intent intent = new Intent();
                                intent.putExtra("value", valueBean);
                                setResult(11, intent);
                                finish();
                            } else {
                                ToastUtils.showToast(activity, "" + stringBean.getMessage());
                            }
                        } else {
                            ToastUtils.showToast(activity, "" + stringBean.getMessage());
                        }
                    }
                });
    }
}
