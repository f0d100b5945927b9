/*
 * Handles sign-in in two ways: it restores a saved phone and password and logs in automatically
 * after a one-second delay, or it checks what the user typed when the login button is tapped. Both
 * paths put the credentials in userName and pwd, show the progress dialog and then call
 * loginActivty. loginActivty sends the credentials to the login endpoint on an IO thread and
 * handles the reply on the main thread. A successful reply stores the credentials, token and user
 * details through UserHelper and replaces this screen with MainActivity. On every resume a privacy
 * dialog appears until the user agrees.
 */
package com.taldedor.company.nofire.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.requestbean.LoginRequestBean;
import com.taldedor.company.nofire.resultbean.LoginBean;
import com.taldedor.company.nofire.utils.LogUtils;
import com.taldedor.company.nofire.utils.SpUtils;
import com.taldedor.company.nofire.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {
    /**
     * Kept so the anonymous listeners and observers below can pass this activity as their Context.
     */
    private LoginActivity activity;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Credentials for the next request, set either from saved values in initData or from the
     * trimmed inputs in checkParams; onNext saves these same values after a successful login.
     */
    private String userName;
    private String pwd;
    Dialog alertDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
    }

    @Override
    protected void initData() {
        // Auto-login runs only when both values were saved, which setPhoneAndPwd does after a
        // successful login; if either is empty, the form stays blank for manual entry.
        userName = UserHelper.getPhone();
        pwd = UserHelper.getPwd();
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
            etPhone.setText(userName);
            etPass.setText(pwd);
            showProgressDialog();
            // The one-second wait runs on a plain background thread so the main thread is not
            // blocked; if the sleep is interrupted, the trace is printed and login still goes
            // ahead.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    loginActivty();
                }
            }).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked on each resume, not only at creation, so coming back from the privacy
        // page with the flag still set shows the dialog again.
        if (SpUtils.getShowYinsi(activity)) {
            showYinsiDialog();
        }
    }

    @OnClick({
            R.id.btn_login
    })
    public void clickLogin() {
        checkParams();
    }

    /**
     * Inputs are trimmed first, so a field holding only spaces counts as empty; the account is
     * checked before the password, so with both empty only the account prompt shows and no request
     * is sent.
     */
    private void checkParams() {
        userName = etPhone.getText().toString().trim();
        pwd = etPass.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(activity, "请输入账号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(activity, "请输入密码");
            return;
        }
        showProgressDialog();
        loginActivty();
    }

    private void loginActivty() {
        LoginRequestBean loginRequestBean = new LoginRequestBean();
        loginRequestBean.setUsername(userName);
        loginRequestBean.setPassword(pwd);
        // subscribeOn runs the call on the IO scheduler and observeOn delivers the callbacks on
        // the main thread, which the toasts, dialog dismissal and startActivity need; this holds
        // even when the auto-login background thread makes the call.
        Http.getHttpService().login(loginRequestBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginBean>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // onCompleted is not called after an error, so the progress dialog has to be
                // dismissed here too.
                dismissProgressDialog();
                LogUtils.e("loginError", e.toString());
                Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(LoginBean loginBean) {
                // The numeric code must equal SUCCESSCODE and isSuccess must also be true; if
                // either check fails, the server message is shown and the user stays on this
                // screen.
                if (loginBean.code == Constant.SUCCESSCODE && loginBean.isSuccess()) {
                    UserHelper.setPhoneAndPwd(userName, pwd);
                    UserHelper.setToken(loginBean.getResult().getToken());
                    UserHelper.setId(loginBean.getResult().getUserInfo().getId());
                    // Concatenating with an empty string turns the avatar into a String; a null
                    // avatar becomes the text "null".
                    UserHelper.setAvatar(loginBean.getResult().getUserInfo().getAvatar() + "");
                    UserHelper.setRealname(loginBean.getResult().getUserInfo().getRealname());
                    startActivity(new Intent(activity, MainActivity.class));
                    finish();
                } else {
                    Toast.makeText(activity, loginBean.getMessage() + "", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 显示隐私弹窗
     */
    private void showYinsiDialog() {
        // The dialog is not cancelable, so neither back nor an outside tap closes it; the user
        // must press one of the three buttons.
        alertDialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage("您需要阅读并同意隐私政策，才可继续使用本应用。")
                .setPositiveButton("去查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opening the policy page leaves the flag set, so onResume shows the
                        // dialog again when the user returns.
                        Intent intent = new Intent(activity, WebviewActivity.class);
                        intent.putExtra("title", "隐私政策");
                        intent.putExtra("url", "http://www.app.example/upload/privacy.html");
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNeutralButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the stored flag makes later onResume calls skip the dialog.
                        SpUtils.putShowYinsi(activity, false);
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }
}
