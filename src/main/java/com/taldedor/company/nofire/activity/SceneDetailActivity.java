/*
 * Shows a scene passed in as a serialized extra and lets the user rename it, open its schedules,
 * add roads, and switch all its roads at once. Each onResume refetches both the schedule list and
 * the road list, so changes made in the screens it launches appear on return. The road list is
 * shared with the list adapter and is only changed in place. One-key control switches roads one
 * after another: handlePos indexes the current road, and each reply advances it and sends the next
 * request until all roads are done, after which the roads are reloaded.
 */
package com.taldedor.company.nofire.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson2.JSON;
import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.zhihuinengyuan.DingshiListActivity;
import com.taldedor.company.nofire.activity.zhihuinengyuan.SelectRoadActivity;
import com.taldedor.company.nofire.adapter.RoadListAdapter1;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.dialogPopup.OneKeyHandleDialog;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.OkHttpUtil;
import com.taldedor.company.nofire.resultbean.DingshiListBean;
import com.taldedor.company.nofire.resultbean.SceneManageListBean;
import com.taldedor.company.nofire.resultbean.SceneRoadListBean;
import com.taldedor.company.nofire.resultbean.SelectRoadModle;
import com.taldedor.company.nofire.resultbean.StringBean;
import com.taldedor.company.nofire.utils.LogUtils;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 场景详情
 */
public class SceneDetailActivity extends BaseActivity implements View.OnClickListener {
    private SceneDetailActivity activity;

    @BindView(R.id.layout_name)
    LinearLayout layoutName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.layout_dingshi)
    LinearLayout layoutDingshi;
    @BindView(R.id.tv_dingshi)
    TextView tvDingshi;
    @BindView(R.id.lv_road)
    ListView lvRoad;
    @BindView(R.id.tv_1key)
    TextView tv1Key;
    @BindView(R.id.tv_add_road)
    TextView tvAddRoad;

    /**
     * Read from the intent in initView and dereferenced by almost every method after that, so the
     * activity requires the scene extra.
     */
    private SceneManageListBean.Record scene = null;
    private RoadListAdapter1 roadListAdapter1;
    /**
     * Sent whole as a serializable extra to the schedule list screen, and its size drives the
     * schedule label.
     */
    private ArrayList<DingshiListBean.DingshiInfo> infoList = new ArrayList<>();
    private List<SceneRoadListBean.Result> roadList = new ArrayList<>();
    /**
     * Index into roadList of the road the one-key command is switching now; each new command
     * resets it to 0.
     */
    private int handlePos = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setBackVisible(true);
        scene = (SceneManageListBean.Record) getIntent().getSerializableExtra("scene");
        setTitle(scene.getSceneName() + "");

        layoutName.setOnClickListener(this);
        layoutDingshi.setOnClickListener(this);
        tv1Key.setOnClickListener(this);
        tvAddRoad.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvName.setText(scene.getSceneName() + "");
        roadListAdapter1 = new RoadListAdapter1(activity, roadList, scene.getSceneId());
        lvRoad.setAdapter(roadListAdapter1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only once, so returning from the schedule, rename or road
        // selection screens shows current data.
        getDingshiList();
        getRoad();
    }

    /**
     * 获取定时计划列表
     */
    private void getDingshiList() {
        OkHttpUtil.OkHttpGet(activity, Constant.BASE_URL + "dgj/schedule/list/" + scene.getSceneId(), new OkHttpUtil.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                LogUtils.e("dingshilistresult", result);
                DingshiListBean dingshiListBean = JSON.parseObject(result, DingshiListBean.class);
                // When the reply is not a success, the old list is kept, so the label below still
                // shows the previous count.
                if (dingshiListBean.isSuccess() && dingshiListBean.getCode() == Constant.SUCCESSCODE) {
                    infoList.clear();
                    infoList.addAll(dingshiListBean.getResult());
                }
                // For example, three schedules give the label 3个, and an empty list shows the
                // add-schedule prompt.
                if (infoList.size() == 0) {
                    tvDingshi.setText("添加定时");
                } else {
                    tvDingshi.setText(infoList.size() + "个");
                }
            }

            @Override
            public void OnFailure(IOException e) {

            }
        });
    }

    /**
     * 获取场景包含的线路列表
     */
    private void getRoad() {
        OkHttpUtil.OkHttpGet(activity, Constant.BASE_URL + "dgj/scene/line/list/" + scene.getSceneId(), new OkHttpUtil.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                LogUtils.e("roadlistresult", result);
                SceneRoadListBean roadListBean = JSON.parseObject(result, SceneRoadListBean.class);
                // Unlike the schedule list, success and code are not checked; any parsed body
                // with a result list replaces the list.
                if (roadListBean != null && roadListBean.getResult() != null) {
                    roadList.clear();
                    roadList.addAll(roadListBean.getResult());

                    // The adapter holds this same list object, so notifying it is enough to redraw
                    // the rows.
                    roadListAdapter1.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(IOException e) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent it;
        switch (view.getId()) {
            case R.id.layout_dingshi://跳转到定时列表界面
                it = new Intent(activity, DingshiListActivity.class);
                // The scene id goes to the schedule screen as a string, but the road selection
                // screen below receives the raw value.
                it.putExtra("sceneId", scene.getSceneId() + "");
                it.putExtra("dingshi", infoList);
                startActivity(it);
                break;
            case R.id.layout_name://跳转修改名称界面
                it = new Intent(activity, EditNameActivity.class);
                it.putExtra("type", "edit");
                it.putExtra("id", "" + scene.getSceneId());
                it.putExtra("name", scene.getSceneName() + "");
                // Request code 15 is checked in onActivityResult together with result code 12
                // before the new name is applied.
                startActivityForResult(it, 15);
                break;
            case R.id.tv_1key:
                // Without a road, switchSub would have no roadList entry at index 0 to read, so
                // the dialog is never shown.
                if (null == roadList || roadList.size() == 0) {
                    ToastUtils.showToast(activity, "当前没有线路，不能操作。");
                    return;
                }
                //弹窗操作一键控制
                showOnekeyDialog();
                break;
            case R.id.tv_add_road://跳转到线路列表界面
                // Carries the device id, nno and device number of each road already in the scene
                // to the selection screen; with no roads an empty list is sent.
                ArrayList<SelectRoadModle> selectRoadModles = new ArrayList<>();
                if (roadList.size() > 0) {
                    for (SceneRoadListBean.Result result : roadList
                    ) {
                        SelectRoadModle modle = new SelectRoadModle(result.getDeviceId(), result.getNno() + "", result.getDeviceNumber());
                        selectRoadModles.add(modle);
                    }
                }
                it = new Intent(activity, SelectRoadActivity.class);
                it.putExtra("road", selectRoadModles);
                it.putExtra("sceneId", scene.getSceneId());
                startActivity(it);
                break;
        }
    }

    /**
     * 接收请求结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 15 with result 12 carries a new name; any other result leaves the scene as
        // it was.
        if (requestCode == 15 && resultCode == 12) {
            String name = data.getStringExtra("name");
            // The cached scene is updated too, so a later rename screen is opened with the new
            // name.
            scene.setSceneName(name);
            tvName.setText(name);
            setTitle(name);
        }
    }

    private void showOnekeyDialog() {
        OneKeyHandleDialog dialog = new OneKeyHandleDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press restarts from the first road; tv_open sends a1, tv_close sends a2,
                // and any other view sends nothing.
                handlePos = 0;
                if (view.getId() == R.id.tv_open) {
                    switchSub("a1");
                } else if (view.getId() == R.id.tv_close) {
                    switchSub("a2");
                }
            }
        });
        dialog.show();
    }

    /**
     * 一键控制
     */
    private void switchSub(String type) {
        // Calls itself through onNext, one request per road. For example, with 3 roads, requests
        // go out for indexes 0, 1 and 2. After the third reply handlePos is 3, so the roads are
        // reloaded and the progress dialog is dismissed.
        showProgressDialog();
        Http.getHttpService().alterDevcieSub(roadList.get(handlePos).getDeviceId(), type, "" + roadList.get(handlePos).getNno())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StringBean>() {
                    @Override
                    public void onCompleted() {
                        // The dialog stays up while later roads are still being switched.
                        if (handlePos >= roadList.size()) dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error stops the chain at the current road, and the roads after it are
                        // not switched.
                        dismissProgressDialog();
                        ToastUtils.showToast(activity, "操作失败");
                    }

                    @Override
                    public void onNext(StringBean stringBean) {
                        // Incremented before the check, so it counts the replies received so far
                        // and points at the next road to switch.
                        handlePos++;
                        ToastUtils.showShortToast(activity, stringBean.getMessage() + "");
                        if (handlePos < roadList.size()) {
                            switchSub(type);
                        } else {
                            // Once all roads are switched, the road list is reloaded so the rows
                            // show their new states.
                            getRoad();
                            dismissProgressDialog();
                        }
                    }
                });
    }

}
