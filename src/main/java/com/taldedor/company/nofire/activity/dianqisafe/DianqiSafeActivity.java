/*
 * Shows a grid of electrical-safety categories for one project. initView reads the project id from
 * the starting intent. initData then fetches the category names from the server and shows a toast
 * if the request fails or is rejected. On success it builds a list of names, adds a fixed
 * theft-alarm entry and gives the list and project id to DianqiSafeItemAdapter, which fills
 * gvItem.
 */
package com.taldedor.company.nofire.activity.dianqisafe;

import android.os.Bundle;
import android.widget.GridView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.DianqiSafeItemAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.resultbean.DianqiSafeTitleBean;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DianqiSafeActivity extends BaseActivity {
    @BindView(R.id.gv_item)
    GridView gvItem;
    private DianqiSafeActivity activity;
    /**
     * The empty default is replaced in initView by getStringExtra, which gives null when the
     * intent has no "projectId" extra.
     */
    private String projectId="";

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("电气安全监管");
        setBackVisible(true);
        // The id is not used on this screen itself; it is only passed on to the adapter when the
        // grid is built.
        projectId = getIntent().getStringExtra("projectId");

    }

    @Override
    protected void initData() {
        // The request runs on the IO scheduler and its results are delivered on the main thread,
        // because onNext changes gvItem.
        Http.getHttpService().getDianqiTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DianqiSafeTitleBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(DianqiSafeTitleBean bean) {
                        // The success flag and the success code must both be set. Otherwise the
                        // server's message is shown; if that message is null, the string
                        // concatenation shows "null".
                        if (bean.isSuccess() && bean.getCode() == Constant.SUCCESSCODE) {
                            ArrayList<String> list = new ArrayList<>();
                            list.addAll(bean.getResult());
                            // The theft alarm entry is always appended after the server-provided types
                            list.add("窃电报警");
                            DianqiSafeItemAdapter adapter = new DianqiSafeItemAdapter(activity,list,projectId);
                            gvItem.setAdapter(adapter);
                        } else {
                            ToastUtils.showToast(activity, "" + bean.getMessage());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dianqi_safe;
    }

}
