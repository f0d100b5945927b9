/*
 * Shows one scene received through the "scene" extra: its name, how many entries its schedule list
 * holds, and its device lines. It also lets the user rename the scene, open DingshiListActivity,
 * pick more lines, or switch every line at once. onResume reloads both server lists each time the
 * screen returns to the front. roadList is shared with the adapter and refilled in place, then the
 * adapter is notified. The one-key action walks roadList in order through handlePos, sending one
 * request per line and starting the next only after the previous one answers.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson2.JSON;
import com.taldedor.company.nofire.R;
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

public class SceneDetailActivity extends BaseActivity implements View.OnClickListener{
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
     * Used as the Context inside the anonymous callbacks, where this would refer to the callback
     * object.
     */
    private SceneDetailActivity activity;
    /**
     * Its name is changed in place after a rename, so later extras built from it carry the new
     * name.
     */
    private SceneManageListBean.Record scene = null;
    /**
     * Its ArrayList type lets it be put into an Intent extra as a Serializable when
     * DingshiListActivity is opened.
     */
    private ArrayList<DingshiListBean.DingshiInfo> infoList = new ArrayList<>();
    /**
     * This is the list instance the adapter was given, so it is cleared and refilled rather than
     * replaced.
     */
    private List<SceneRoadListBean.Result> roadList = new ArrayList<>();
    private RoadListAdapter1 roadListAdapter1;
    /**
     * Index of the line the one-key run is currently switching.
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
        // Precondition: the starting Intent carries a serialized Record under "scene", and every
        // later method dereferences it.
        scene = (SceneManageListBean.Record) getIntent().getSerializableExtra("scene");
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        setTitle(""+scene.getSceneName());
        layoutName.setOnClickListener(this);
        layoutDingshi.setOnClickListener(this);
        tv1Key.setOnClickListener(this);
        tvAddRoad.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvName.setText(""+scene.getSceneName());
        // The adapter gets the shared roadList and the scene id, so scene must already be set from
        // initView.
        roadListAdapter1 = new RoadListAdapter1(activity,roadList,scene.getSceneId());
        lvRoad.setAdapter(roadListAdapter1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are fetched on every resume, so returning from DingshiListActivity or
        // SelectRoadActivity refreshes the count and the lines.
        getDingshiList();
        getRoad();
    }

    private void getDingshiList() {
        OkHttpUtil.OkHttpGet(activity, Constant.BASE_URL+"dgj/schedule/list/"+scene.getSceneId(), new OkHttpUtil.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                LogUtils.e("dingshilistresult",result);
                DingshiListBean bean = JSON.parseObject(result,DingshiListBean.class);
                // The list is replaced only when both the success flag and the code match;
                // otherwise the previous list stays and the label below reflects it.
                if (bean.isSuccess() && bean.getCode()==Constant.SUCCESSCODE){
                    infoList.clear();
                    infoList.addAll(bean.getResult());
                }
                // Example: three returned entries give "3个", while an empty list shows the
                // placeholder label instead of a count.
                if (infoList.size()==0){
                    tvDingshi.setText("添加定时");
                }else {
                    tvDingshi.setText(infoList.size() + "个");
                }
            }

            @Override
            public void OnFailure(IOException e) {

            }
        });
    }
    //    场景下灯具组列表
    private void getRoad() {
        OkHttpUtil.OkHttpGet(activity, Constant.BASE_URL+"dgj/scene/line/list/"+scene.getSceneId(), new OkHttpUtil.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                LogUtils.e("roadlistresult",result);
                SceneRoadListBean bean = JSON.parseObject(result,SceneRoadListBean.class);
                // A null body or null result leaves the current lines untouched.
                if (bean!=null && bean.getResult()!=null){
                    roadList.clear();
                    roadList.addAll(bean.getResult());
                    // The adapter holds the same list, so it only needs notifying.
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
        switch (view.getId()){
            case R.id.layout_name:
                Intent nameIntent = new Intent(activity,EditNameActivity.class);
                nameIntent.putExtra("type","edit");
                nameIntent.putExtra("id",""+scene.getSceneId());
                nameIntent.putExtra("name",""+scene.getSceneName());
                // Request code 15 is what onActivityResult matches before applying the new name.
                startActivityForResult(nameIntent,15);
                break;
            case R.id.layout_dingshi:
                Intent intent = new Intent(activity,DingshiListActivity.class);
                intent.putExtra("sceneId",""+scene.getSceneId());
                intent.putExtra("dingshi",infoList);
                startActivity(intent);
                break;
            case R.id.tv_1key:
                // switchSub reads roadList.get(0), so the run is only offered when at least one
                // line exists.
                if (roadList==null || roadList.size()==0){
                    ToastUtils.showToast(activity,"当前没有线路，不能操作。");
                }else {
                    showOnekeyDialog();
                }
                break;
            case R.id.tv_add_road:
                // Each current line becomes a SelectRoadModle of device id, nno as text and device
                // number, so the picker receives the lines already in the scene.
                ArrayList<SelectRoadModle> road = new ArrayList<>();
                if (roadList.size()>0){
                    for (SceneRoadListBean.Result result:roadList){
                        road.add(new SelectRoadModle(result.getDeviceId(),""+result.getNno(),result.getDeviceNumber()));
                    }
                }
                Intent roadIntent = new Intent(activity,SelectRoadActivity.class);
                roadIntent.putExtra("road",road);
                roadIntent.putExtra("sceneId",scene.getSceneId());
                startActivity(roadIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a rename that returns 12 from request 15 updates the cached scene, label and title.
        if (requestCode==15 && resultCode==12){
            String name = data.getStringExtra("name");
            scene.setSceneName(name);
            tvName.setText(name);
            setTitle(name);
        }
    }
    private void showOnekeyDialog() {
        OneKeyHandleDialog dialog = new OneKeyHandleDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting here makes every run start at the first line, wherever a previous run
                // stopped.
                handlePos = 0;
                if (view.getId()==R.id.tv_open){
                    switchSub("a1");
                }else if (view.getId()==R.id.tv_close){
                    switchSub("a2");
                }
            }
        });
        dialog.show();
    }
    /**
     * Sends the "a1" or "a2" command for the line at handlePos. onNext then advances handlePos and
     * calls this again, so lines are switched strictly one after another. Example with 3 lines:
     * requests go to indices 0, 1 and 2; after the third reply handlePos is 3, the lines are
     * reloaded and the progress dialog is closed.
     */
    private void switchSub(String type){
        showProgressDialog();
        Http.getHttpService().alterDevcieSub(roadList.get(handlePos).getDeviceId(),type,""+roadList.get(handlePos).getNno())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StringBean>() {
                    @Override
                    public void onCompleted() {
                        // onNext has already sent the next line unless the run is over.
                        if (handlePos >= roadList.size()) dismissProgressDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the chain at the failing line, and the lines after it get
                        // no request.
                        dismissProgressDialog();
                        ToastUtils.showToast(activity,"操作失败");
                    }

                    @Override
                    public void onNext(StringBean stringBean) {
                        // Advanced before the check, so it names the next line to send, or equals
                        // the list size when the run is done.
                        handlePos++;
                        ToastUtils.showShortToast(activity,""+stringBean.getMessage());
                        if (handlePos<roadList.size()){
                            switchSub(type);
                        }else {
                            // Reloading after the last line shows the states the server now
                            // reports.
                            getRoad();
                            dismissProgressDialog();
                        }
                    }
                });

    }
}
