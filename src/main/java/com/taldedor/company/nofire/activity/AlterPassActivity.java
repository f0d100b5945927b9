/*
 * Lets the signed-in user change the login password. onClickSubmit reads and checks the three
 * fields, and only valid input reaches subPass. subPass builds the request from the stored phone
 * number and the two passwords, shows a progress dialog, and sends the request on the IO scheduler
 * with results delivered on the main thread. A success reply updates the stored password and
 * closes the screen; any other reply or an error shows a toast and leaves the screen open.
 */
package com.taldedor.company.nofire.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.requestbean.AlterPassRequestBean;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.utils.LogUtils;
import com.taldedor.company.nofire.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改登录密码：原密码、新密码、确认新密码
 */
public class AlterPassActivity extends BaseActivity {

    /**
     * Serves as the Context for every toast, including those raised inside the anonymous Observer,
     * where this would mean the Observer.
     */
    private AlterPassActivity activity;
    @BindView(R.id.et_old_pass)
    EditText etOldPass;
    @BindView(R.id.et_new_pass)
    EditText etNewPass;
    @BindView(R.id.et_new_pass1)
    EditText etNewPass1;
    /**
     * The view binding also registers onClickSubmit as this button's click handler.
     */
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alter_pass;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set before any click can arrive, because the Observer callbacks in subPass read it.
        activity = this;
        setTitle("修改密码");
        setBackVisible(true);
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmit() {
        // Trimming makes input of only spaces count as empty, and outer spaces are never sent; for
        // example " abc123 " is submitted as "abc123".
        String oldPass = etOldPass.getText().toString().trim();
        String newPass = etNewPass.getText().toString().trim();
        String newPass1 = etNewPass1.getText().toString().trim();
        // Checks run in order: empty, then shorter than 6 characters, then mismatch. Only the
        // first failure is shown.
        if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass) || TextUtils.isEmpty(newPass1)) {
            ToastUtils.showToast(activity, "密码不能为空");
            return;
        }
        // Length is counted after trimming, so "12345 " is 5 characters and is rejected.
        if (newPass.length() < 6 || newPass1.length() < 6) {
            ToastUtils.showToast(activity, "密码不能少于6位");
            return;
        }
        if (!newPass.equals(newPass1)) {
            ToastUtils.showToast(activity, "两次密码不一致，请重新输入");
            return;
        }
        subPass(oldPass, newPass);
    }

    /**
     * newPass is final because onNext stores it after success. The confirm field of the request
     * also gets newPass, since the two inputs were already checked equal.
     */
    private void subPass(String oldPass, final String newPass) {
        AlterPassRequestBean bean = new AlterPassRequestBean();
        // The username sent is the phone number held by UserHelper, not anything typed on this
        // screen.
        bean.setUsername(UserHelper.getPhone());
        bean.setOldpassword(oldPass);
        bean.setPassword(newPass);
        bean.setConfirmpassword(newPass);
        // Shown before subscribing. onNext, onError and onCompleted each dismiss it, so it closes
        // on success and on failure.
        showProgressDialog();
        // The call runs on the IO scheduler and its callbacks on the main thread, where the
        // toasts, the dialog calls and finish() must run.
        Http.getHttpService().alterPass(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.e("alterPassError", e.toString());
                        // Any failure of the request ends here, and the screen stays open so the
                        // user can try again.
                        ToastUtils.showToast(activity, "修改失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        dismissProgressDialog();
                        // Success needs both the code to equal Constant.SUCCESSCODE and
                        // isSuccess() to hold; if either fails, the server's message is shown
                        // instead.
                        if (baseBean.code == Constant.SUCCESSCODE && baseBean.isSuccess()) {
                            // The stored password follows the change, so the next automatic
                            // login on start uses the new one.
                            UserHelper.setPwd(newPass);
                            ToastUtils.showToast(activity, "修改成功，请牢记密码");
                            finish();
                        } else {
                            // Joining with an empty string turns a null message into the text
                            // "null" rather than passing null to the toast.
                            ToastUtils.showToast(activity, "" + baseBean.getMessage());
                        }
                    }
                });
    }
}
