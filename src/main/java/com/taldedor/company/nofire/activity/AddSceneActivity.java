/*
 * Collects a scene's name, its selected lines and optional schedules through child screens, then
 * submits them as one add-scene request. Clicks on the three rows start child activities with
 * request codes 10, 13 and 12. onActivityResult matches each request code with its expected result
 * code and copies the returned data into tvName or into one of the two lists. The save button
 * reads tvName and both lists, so these are the state shared between picking and saving. A
 * successful response closes the screen; any other outcome shows a toast and keeps it open.
 */
package com.taldedor.company.nofire.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.zhihuinengyuan.DingshiListActivity;
import com.taldedor.company.nofire.activity.zhihuinengyuan.SelectRoadActivity;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.requestbean.AddSceneRequestBean;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.resultbean.DingshiListBean;
import com.taldedor.company.nofire.resultbean.SelectRoadModle;
import com.taldedor.company.nofire.utils.AppUtils;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddSceneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.layout_name)
    LinearLayout layoutName;
    @BindView(R.id.layout_road)
    LinearLayout layoutRoad;
    @BindView(R.id.layout_dingshi)
    LinearLayout layoutDingshi;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_road)
    TextView tvRoad;
    @BindView(R.id.tv_dingshi)
    TextView tvDingshi;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Held so anonymous listeners and observers can pass the Activity as a Context, since inside
     * them "this" refers to the inner object.
     */
    private AddSceneActivity activity;
    /**
     * Filled from the "projectId" extra in initView and sent unchanged in the request;
     * getStringExtra gives null when the extra is absent.
     */
    private String projectId = "";

    /**
     * Schedules chosen in the schedule screen, replaced only in onActivityResult. The list goes
     * both to that screen and to the request, and it may stay empty because save does not require
     * schedules.
     */
    private ArrayList<DingshiListBean.DingshiInfo> dingshiInfoList = new ArrayList<>();
    /**
     * Lines chosen in the line screen; save refuses to submit while this list is empty.
     */
    private ArrayList<SelectRoadModle> selectRoadModleList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_scene;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("添加场景");
        setBackVisible(true);
        projectId = getIntent().getStringExtra("projectId");

        // The save button is not routed through this onClick; it gets its own listener in
        // initData.
        layoutName.setOnClickListener(this);
        layoutRoad.setOnClickListener(this);
        layoutDingshi.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when AppUtils.isFastClick() reports true, so that click sends no
                // request.
                if (AppUtils.isFastClick()) return;
                // The name is read from the label that the name-editing result filled in, not from
                // an input field.
                String name = tvName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(activity, "请输入名称");
                    return;
                }
                // Lines are required but schedules are not, so an empty dingshiInfoList is still
                // submitted.
                if (selectRoadModleList.size() == 0) {
                    ToastUtils.showToast(activity, "请选择线路");
                    return;
                }
                AddSceneRequestBean bean = new AddSceneRequestBean();
                bean.setSceneName(name);
                bean.setProjectId(projectId);
                bean.setKkLineList(selectRoadModleList);
                bean.setScheduleList(dingshiInfoList);
                save(bean);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.layout_name:
                // Request code 10; its result is accepted below only together with result code 12.
                Intent it = new Intent(activity, EditNameActivity.class);
                it.putExtra("type", "add");
                startActivityForResult(it, 10);
                break;
            case R.id.layout_road:
                Intent it2 = new Intent(activity, SelectRoadActivity.class);
                // The current selection goes in as a Serializable ArrayList, so the child receives
                // what was picked before.
                it2.putExtra("road", selectRoadModleList);
                startActivityForResult(it2, 13);
                break;
            case R.id.layout_dingshi:
                Intent it1 = new Intent(activity, DingshiListActivity.class);
                // Request code 12 for schedules; the child must answer with result code 12 and an
                // "infoList" extra.
                it1.putExtra("dingshi", dingshiInfoList);
                startActivityForResult(it1, 12);
                break;
        }
    }

    /**
     * Accepted request/result pairs are 10/12 for the name, 12/12 for schedules and 13/13 for
     * lines. Any other pair, including a cancelled child, is ignored and leaves the current state
     * as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == 12) {
            tvName.setText(data.getStringExtra("name"));
        } else if (requestCode == 12 && resultCode == 12) {
            // Clearing and then adding all items replaces the contents while keeping the same list
            // instance that later clicks and save use. For example, three returned schedules make
            // the label read "3个".
            dingshiInfoList.clear();
            dingshiInfoList.addAll((Collection<DingshiListBean.DingshiInfo>) data.getSerializableExtra("infoList"));
            // An empty returned list puts back the prompt text instead of showing "0个".
            if (dingshiInfoList.size() == 0) {
                tvDingshi.setText("添加定时");
            } else {
                tvDingshi.setText(dingshiInfoList.size() + "个");
            }
        } else if (requestCode == 13 && resultCode == 13) {
            selectRoadModleList.clear();
            // Same replace-in-place step for lines; the extra key here is "road", the same key
            // used when opening the screen.
            selectRoadModleList.addAll((Collection<SelectRoadModle>) data.getSerializableExtra("road"));
            if (selectRoadModleList.size() == 0) {
                tvRoad.setText("请选择线路");
            } else {
                tvRoad.setText(selectRoadModleList.size() + "个");
            }
        }
    }

    private void save(AddSceneRequestBean bean) {
        // The request runs on the io scheduler and its callbacks arrive on the main thread, so
        // toasts and finish() run on the UI thread.
        Http.getHttpService()
                .addScene(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast; the screen stays open with its
                        // inputs, so saving can be tried again.
                        ToastUtils.showToast(activity, "保存失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Success needs both the code to equal Constant.SUCCESSCODE and
                        // isSuccess() to be true. Otherwise the server message is shown, and
                        // appending "" turns a null message into the text "null".
                        if (baseBean.getCode() == Constant.SUCCESSCODE && baseBean.isSuccess()) {
                            ToastUtils.showToast(activity, "添加成功");
                            finish();
                        } else {
                            ToastUtils.showToast(activity, baseBean.getMessage() + "");
                        }
                    }
                });
    }
}
