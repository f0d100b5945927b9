/*
 * Drives the personal-settings screen. initViews registers the fragment as click listener for the
 * rows and the exit button, shows the stored real name, and requests the project list; the first
 * record's project name then fills the company label. onClick routes each view id to a screen.
 * Exit goes through a confirmation dialog whose OK handler starts a logout request, clears stored
 * user data, opens login and finishes the host activity. Both requests run on the io scheduler and
 * deliver on the main thread, and their errors are dropped without any message.
 */
package com.taldedor.company.nofire.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.AaaDemoActivity;
import com.taldedor.company.nofire.activity.AboutActivity;
import com.taldedor.company.nofire.activity.AlterPassActivity;
import com.taldedor.company.nofire.activity.LoginActivity;
import com.taldedor.company.nofire.activity.WebviewActivity;
import com.taldedor.company.nofire.activity.WeibaoListActivity;
import com.taldedor.company.nofire.base.BaseFragment;
import com.taldedor.company.nofire.dialogPopup.NoTitleOkCancelDialog;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.requestbean.ProjectListRequestBean;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.resultbean.ProjectListBean;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人设置
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in initViews; serves as the Intent context and is the activity finished on exit.
     */
    private Activity activity;
    /**
     * These fields are assigned directly by MineFragment_ViewBinding, so they stay
     * package-visible.
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company)
    TextView tvCompany;

    @BindView(R.id.tv_demo)
    TextView tvDemo;
    @BindView(R.id.layout_alter_pass)
    LinearLayout layoutAlterPass;
    @BindView(R.id.layout_help)
    LinearLayout layoutHelp;
    @BindView(R.id.layout_about)
    LinearLayout layoutAbout;
    @BindView(R.id.btn_exit)
    TextView btnExit;

    @BindView(R.id.layout_weibao)
    LinearLayout layoutWeibao;

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        activity = getActivity();
        layoutAlterPass.setOnClickListener(this);
        layoutHelp.setOnClickListener(this);
        layoutAbout.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        layoutWeibao.setOnClickListener(this);
        tvName.setText(UserHelper.getRealname());
        tvDemo.setOnClickListener(this);
        // A new request is sent each time initViews runs; the company label stays as laid out
        // until a successful reply arrives.
        getProjectList();
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view registered with this listener in initViews. The Class-taking
        // startActivity used for tv_demo comes from BaseFragment.
        switch (v.getId()) {
            case R.id.btn_exit:
                showExitDialog();
                break;
            case R.id.layout_about:
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.layout_alter_pass:
                startActivity(new Intent(activity, AlterPassActivity.class));
                break;
            case R.id.layout_help:
                // Passes the page title and address as extras under the keys title and url.
                startActivity(new Intent(activity, WebviewActivity.class)
                        .putExtra("title", "使用帮助")
                        .putExtra("url", "http://help.example/Upload/dgj_help.html"));
                break;
            case R.id.layout_weibao:
                startActivity(new Intent(activity, WeibaoListActivity.class));
                break;
            case R.id.tv_demo:
                startActivity(AaaDemoActivity.class);
                break;
        }
    }

    /**
     * Kept as a field so the anonymous OK handler can dismiss its own dialog; it is assigned
     * before show, so it is set by the time OK is tapped.
     */
    NoTitleOkCancelDialog dialog;

    private void showExitDialog() {
        dialog = new NoTitleOkCancelDialog(activity, "确定是否退出应用？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // subExit only starts the request and does not wait for it, so clearing the data
                // and navigating happen at once.
                subExit();
                UserHelper.clearAll();
                startActivity(LoginActivity.class);
                // Finishing the host activity takes this screen off the back stack behind the
                // login screen.
                activity.finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fire-and-forget: all three callbacks are empty, so neither the result nor a failure changes
     * anything.
     */
    private void subExit() {
        Http.getHttpService().exitApp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {

                    }
                });
    }

    private void getProjectList() {
        ProjectListRequestBean requestBody = new ProjectListRequestBean("", "", "",
                "", "", "");
        Http.getHttpService().getProjectList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProjectListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ProjectListBean projectListBean) {

                        // Both the code must equal Constant.SUCCESSCODE and the success flag must
                        // be true before the records are read.
                        if (projectListBean.code == Constant.SUCCESSCODE && projectListBean.isSuccess()) {
                            // Only the first record is used. With records [P1, P2] the label shows
                            // P1's project name; null or empty records leave the label unchanged.
                            if (projectListBean.getResult().getRecords() != null && projectListBean.getResult().getRecords().size() > 0) {
                                // Concatenating with an empty string turns the project name into a
                                // String for setText.
                                tvCompany.setText("" +
                                        projectListBean.getResult().getRecords().get(0).getAiproject().getProjectname());
                            }
                        }
                    }
                });
    }

    @Override
    public int loadWindowLayout() {
        return R.layout.fragment_mine;
    }
}
