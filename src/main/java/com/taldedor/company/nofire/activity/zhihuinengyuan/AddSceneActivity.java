/*
 * Collects a new scene's name, its selected lines and an optional list of schedules, each picked
 * in its own child activity, then posts them in one addScene request. Each row opens its child
 * with its own request code (10 for the name, 12 for schedules, 13 for lines) and passes the
 * current value. onActivityResult copies each reply back into tvName or one of the two lists and
 * updates that row's label. The save button reads the name label and both lists, so only what the
 * children returned is sent.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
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
    /**
     * Self-reference for the anonymous listeners, where this would mean the listener.
     */
    private AddSceneActivity activity;
    @BindView(R.id.layout_name)
    LinearLayout layoutName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.layout_road)
    LinearLayout layoutRoad;
    @BindView(R.id.tv_road)
    TextView tvRoad;
    @BindView(R.id.layout_dingshi)
    LinearLayout layoutDingshi;
    @BindView(R.id.tv_dingshi)
    TextView tvDingshi;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * Taken as is from the intent and sent unchanged in the request.
     */
    private String projectId = "";
    /**
     * Both lists are handed to their child activities, so reopening a row starts from the current
     * picks; replies replace their contents wholesale.
     */
    private ArrayList<DingshiListBean.DingshiInfo> dingshiInfoList = new ArrayList<>();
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
        layoutName.setOnClickListener(this);
        layoutRoad.setOnClickListener(this);
        layoutDingshi.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastClick())
                    return;
                // The name comes from the label, which only the EditNameActivity reply fills.
                String name = tvName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(activity, "请输入名称");
                    return;
                }
                // At least one line is required; an empty schedule list is allowed and is sent as
                // is.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_dingshi:
                Intent dingshiIntent = new Intent(activity, DingshiListActivity.class);
                dingshiIntent.putExtra("dingshi", dingshiInfoList);
                startActivityForResult(dingshiIntent, 12);
                break;
            case R.id.layout_name:
                Intent nameIntent = new Intent(activity, EditNameActivity.class);
                nameIntent.putExtra("type", "add");
                startActivityForResult(nameIntent, 10);
                break;
            case R.id.layout_road:
                Intent intent = new Intent(activity, SelectRoadActivity.class);
                intent.putExtra("road", selectRoadModleList);
                startActivityForResult(intent, 13);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each child replies with its own result code (12 for the name and schedules, 13 for
        // lines), and only the matching pair is handled. A child closed without that code leaves
        // the current values.
        if (requestCode == 10 && resultCode == 12) {//名字输入
            tvName.setText(data.getStringExtra("name"));
        } else if (requestCode == 12 && resultCode == 12) {//定时
            dingshiInfoList.clear();
            // The reply replaces the whole list, and its size drives the label; for example, three
            // schedules show 3个, and none brings back 添加定时.
            dingshiInfoList.addAll((Collection<? extends DingshiListBean.DingshiInfo>) data.getSerializableExtra("infoList"));
            if (dingshiInfoList.size() == 0)
                tvDingshi.setText("添加定时");
            else {
                tvDingshi.setText(dingshiInfoList.size() + "个");
            }
        } else if (requestCode == 13 && resultCode == 13) {//线路
            selectRoadModleList.clear();
            selectRoadModleList.addAll((Collection<? extends SelectRoadModle>) data.getSerializableExtra("road"));
            if (selectRoadModleList.size() == 0)
                tvRoad.setText("请选择线路");
            else {
                tvRoad.setText(selectRoadModleList.size() + "个");
            }
        }
    }

    /**
     * 保存
     */
    private void save(AddSceneRequestBean bean) {
        Http.getHttpService().addScene(bean)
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
                        // Both the code and the success flag must hold; on success the screen
                        // closes without setting a result. Otherwise the server's message is shown
                        // and the screen stays open.
                        if (baseBean.getCode() == Constant.SUCCESSCODE && baseBean.isSuccess()) {
                            ToastUtils.showToast(activity, "添加成功");
                            finish();
                        } else {
                            ToastUtils.showToast(activity, "" + baseBean.getMessage());
                        }
                    }
                });
    }
}
