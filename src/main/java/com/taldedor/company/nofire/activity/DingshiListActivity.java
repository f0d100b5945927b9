/*
 * Shows a list of DingshiInfo entries for an optional scene and hands the edited list back to the
 * caller. The list starts from the "dingshi" extra and is shown through a DingshiListAdapter that
 * shares the same ArrayList. Adding or tapping an entry opens AddDingshiActivity with request code
 * 13. Its result code 13 appends the returned "info", and result code 14 reloads the list from the
 * server for sceneId. Both the title-bar back button and the hardware back key return the list as
 * "infoList" with result code 12.
 */
package com.taldedor.company.nofire.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson2.JSON;
import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.zhihuinengyuan.AddDingshiActivity;
import com.taldedor.company.nofire.adapter.DingshiListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.OkHttpUtil;
import com.taldedor.company.nofire.resultbean.DingshiListBean;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;

public class DingshiListActivity extends BaseActivity {

    /**
     * Same object as this, used as the Context inside anonymous listeners.
     */
    protected DingshiListActivity activity;

    @BindView(R.id.lv_dingshi)
    ListView lvDingshi;

    private DingshiListAdapter adapter;

    /**
     * Replaced only in initView, before initData gives it to the adapter; after that it is changed
     * in place so the adapter keeps seeing the same list.
     */
    private ArrayList<DingshiListBean.DingshiInfo> infoList = new ArrayList<>();

    /**
     * Empty means no scene. New entries are then opened without a scene id, and no schedule id is
     * passed when editing.
     */
    private String sceneId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dingshi_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        activity = this;
        setTitle("定时");
        setBackVisible(true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent();
                it.putExtra("infoList", infoList);
                // Result code 12 carries the current list back; onKeyDown repeats this same exit
                // for the hardware key.
                setResult(12, it);
                finish();
            }
        });

        if (getIntent().hasExtra("sceneId")) {
            sceneId = getIntent().getStringExtra("sceneId");
        }

        if (getIntent().hasExtra("dingshi")) {
            // Must happen before initData, which hands whatever list this field holds to the
            // adapter.
            infoList = (ArrayList<DingshiListBean.DingshiInfo>) getIntent().getSerializableExtra("dingshi");
        }

        setRightIcon(R.mipmap.ic_add_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(sceneId)) {
                    startActivityForResult(new Intent(activity, AddDingshiActivity.class)
                            .putExtra("sceneId", sceneId), 13);
                } else {
                    startActivityForResult(new Intent(activity, AddDingshiActivity.class), 13);
                }
            }
        });

        lvDingshi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(activity, AddDingshiActivity.class);
                // The tapped entry goes out for editing and is removed here at once. A saved edit
                // comes back as result 13 and is appended, so for [A,B,C] editing B yields
                // [A,C,B'].
                it.putExtra("dingshiInfo", infoList.get(position));
                if (!TextUtils.isEmpty(sceneId)) {
                    // With a scene, the entry's server-side schedule id is sent as well.
                    it.putExtra("scheduleId", infoList.get(position).getScheduleId());
                }
                startActivityForResult(it, 13);

                infoList.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new DingshiListAdapter(activity, infoList);
        lvDingshi.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 13 returns one entry to add locally; code 14 means the server copy changed, so the
        // whole list is refetched.
        if (requestCode == 13 && resultCode == 13) {
            infoList.add((DingshiListBean.DingshiInfo) data.getSerializableExtra("info"));
            adapter.notifyDataSetChanged();
        } else if (requestCode == 13 && resultCode == 14) {
            getDingshiList();
        }
    }

    private void getDingshiList() {
        OkHttpUtil.OkHttpGet(activity, Constant.BASE_URL + "dgj/schedule/list/" + sceneId, new OkHttpUtil.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {

                DingshiListBean dingshiListBean = JSON.parseObject(result, DingshiListBean.class);
                // The list is replaced only when both the success flag and the code match;
                // otherwise the old list stays, with no message.
                if (dingshiListBean.isSuccess() && dingshiListBean.getCode() == Constant.SUCCESSCODE) {
                    infoList.clear();
                    infoList.addAll(dingshiListBean.getResult());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(IOException e) {
                // On network failure the current list is left as it was.
                ToastUtils.showToast(activity, "获取失败");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first press, so holding the key does not finish
        // twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent it = new Intent();
            it.putExtra("infoList", infoList);
            setResult(12, it);
            finish();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
