/*
 * Edits one setting of a device line, either a limit value or the line name, chosen by the title
 * passed in the intent, and returns the updated bean to the caller. initView maps the title to a
 * type code, shows the matching fields and units, and prefills them from the
 * DeviceRoadSetValueBean extra. The save action either submits a new name through subName or
 * builds a comma-joined value and submits it through subValue. When the server returns "1", the
 * bean is updated locally and sent back with result code 11, and the screen finishes.
 */
package com.taldedor.company.nofire.activity;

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
     * Held so anonymous listeners and observers can use the Activity as a Context.
     */
    private AlterRoadSetActivity activity;
    /**
     * The title decides everything: the field layout in initView, validation and dispatch on save,
     * and which bean field setResultIt updates. Matching uses exact string equality, so a title
     * matching no branch leaves type empty and the default layout showing.
     */
    private String title = "";
    /**
     * Read from the "value" extra, changed in place after a successful save, and returned to the
     * caller under the same key.
     */
    private DeviceRoadSetValueBean valueBean = null;
    /**
     * Set only for the five limit titles; the line-name path keeps "" and uses a separate request.
     */
    private String type = "";//修改类型
    /**
     * Built as "upper,lower,nno" just before subValue sends it.
     */
    private String val = "";//修改值

    /**
     * Read from the upper field at save time and parsed again in setResultIt to store the number.
     */
    private String shangxian = "";
    /**
     * Defaults to "0" so limits without a lower field still send three comma-separated parts. For
     * example, upper 2000 with getNno() returning 3 gives "2000,0,3".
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
        // Only the voltage branch makes the lower-limit row visible and prefills both bounds.
        if (title.equals("电压限额")) {
            type = "c7";
            layoutXiaxian.setVisibility(View.VISIBLE);
            // Appending "" turns the numeric getter results into text for the fields.
            etShangxian.setText(valueBean.getResult().getVolh() + "");
            etXiaxian.setText(valueBean.getResult().getVoll() + "");
            tvShangDanwei.setText("V");
            tvXiaDanwei.setText("V");
        } else if (title.equals("功率限额")) {
            type = "c6";
            etShangxian.setText(valueBean.getResult().getPwrh() + "");
            tvShangDanwei.setText("W");
        } else if (title.equals("电流限额")) {
            type = "c8";
            etShangxian.setText(valueBean.getResult().getCurh() + "");
            tvShangDanwei.setText("A");
        } else if (title.equals("漏电流限额")) {
            type = "c9";
            etShangxian.setText(valueBean.getResult().getLkih() + "");
            tvShangDanwei.setText("mA");
        } else if (title.equals("温度限额")) {
            type = "ca";
            etShangxian.setText(valueBean.getResult().getTmph() + "");
            tvShangDanwei.setText("°C");
        } else if (title.equals("线路名称")) {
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
            public void onClick(View view) {
                // The name path does its own empty check inside subName.
                if (title.equals("线路名称")) {
                    subName();
                } else {
                    shangxian = etShangxian.getText().toString().trim();
                    if (TextUtils.isEmpty(shangxian)) {
                        ToastUtils.showToast(activity, "请填写上限值");
                        return;
                    }
                    // Only voltage reads and checks a lower bound. Both bounds are compared as
                    // integers: 250 and 250 is rejected, while 250 and 180 is accepted.
                    if (title.equals("电压限额")) {
                        xiaxian = etXiaxian.getText().toString().trim();
                        if (TextUtils.isEmpty(xiaxian)) {
                            ToastUtils.showToast(activity, "请填写下限值");
                            return;
                        }
                        if (Integer.parseInt(shangxian) <= Integer.parseInt(xiaxian)) {
                            ToastUtils.showToast(activity, "上限值必须大于下限值");
                            return;
                        }
                    }
                    // For example, voltage 250 and 180 with getNno() returning 2 gives
                    // "250,180,2".
                    val = shangxian + "," + xiaxian + "," + valueBean.getResult().getNno();
                    subValue();
                }
            }
        });
    }

    private void subValue() {
        // The dialog is dismissed in every callback path: onNext, onError and onCompleted.
        showProgressDialog();
        Http.getHttpService()
                .alterDevcieSub(valueBean.getResult().getDevid(), type, val)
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
                        // Success needs the code, isSuccess() and a result string equal to "1".
                        // Any other outcome shows the server message and keeps the screen open.
                        if (stringBean.getCode() == Constant.SUCCESSCODE && stringBean.isSuccess()) {
                            if (stringBean.getResult().equals("1")) {
                                ToastUtils.showToast(activity, "修改成功");
                                setResultIt();
                            } else {
                                ToastUtils.showToast(activity, stringBean.getMessage() + "");
                            }
                        } else {
                            ToastUtils.showToast(activity, stringBean.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * Writes the submitted integers into the bean field that matches the title, so the returned
     * bean carries the new limits. Result code 11 with the "value" extra is the reply to the
     * caller.
     */
    private void setResultIt() {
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
        Intent it = new Intent();
        it.putExtra("value", valueBean);
        setResult(11, it);
        finish();
    }

    /**
     * 修改线路名称
     */
    private void subName() {
        // The trimmed name is captured by the observer below and written into the bean only after
        // the server confirms the change.
        String name = etRoadName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(activity, "请填写新名称");
            return;
        }
        showProgressDialog();
        // The request uses the line id from the bean, not the device id that subValue sends.
        Http.getHttpService()
                .alterRoadName(valueBean.getResult().getLineid(), name)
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
                                // The name-change path builds its reply inline with the same
                                // result code 11 and "value" extra that setResultIt uses.
                                valueBean.getResult().setLinename(name);
                                Intent it = new Intent();
                                it.putExtra("value", valueBean);
                                setResult(11, it);
                                finish();
                            } else {
                                ToastUtils.showToast(activity, stringBean.getMessage() + "");
                            }
                        } else {
                            ToastUtils.showToast(activity, stringBean.getMessage() + "");
                        }
                    }
                });
    }
}
