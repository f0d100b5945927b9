/*
 * Shows and edits a list of timed schedule entries for one scene, and hands the whole list back to
 * the caller when the user leaves. The list arrives as a serializable extra and is shown through
 * DingshiListAdapter. It grows or is reloaded from the server depending on the result code
 * AddDingshiActivity returns for request 13. Both the toolbar back button and the hardware back
 * key finish with result 12 and put the current list under "infoList".
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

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
import com.taldedor.company.nofire.adapter.DingshiListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.OkHttpUtil;
import com.taldedor.company.nofire.resultbean.DingshiListBean;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;

public class DingshiListActivity extends BaseActivity {

    protected DingshiListActivity activity;
    @BindView(R.id.lv_dingshi)
    ListView lvDingshi;

    private DingshiListAdapter adapter;
    /**
     * Holds the entries shown on screen and is the list sent back in the result, so every add,
     * removal or reload here is what the caller receives; it starts empty when no "dingshi" extra
     * is passed.
     */
    private ArrayList<DingshiListBean.DingshiInfo> infoList = new ArrayList<>();
    /**
     * An empty string means no scene id was given; the add screen is then opened without one, and
     * schedule ids are not sent on edit.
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
                Intent intent = new Intent();
                intent.putExtra("infoList", infoList);
                setResult(12, intent);
                finish();
            }
        });
        if (getIntent().hasExtra("sceneId")) {
            sceneId = getIntent().getStringExtra("sceneId");
        }
        if (getIntent().hasExtra("dingshi")) {
            infoList = (ArrayList<DingshiListBean.DingshiInfo>) getIntent().getSerializableExtra("dingshi");
        }
        setRightIcon(R.mipmap.ic_add_normal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(sceneId)) {
                    startActivityForResult(new Intent(activity, AddDingshiActivity.class).putExtra("sceneId", sceneId), 13);
                } else {
                    startActivityForResult(new Intent(activity, AddDingshiActivity.class), 13);
                }

            }
        });
        lvDingshi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent=new Intent(activity,AddDingshiActivity.class);
                intent.putExtra("dingshiInfo",infoList.get(position));
                //编辑时传递给添加页面的时间节点ID
                if(!TextUtils.isEmpty(sceneId)){
                    intent.putExtra("scheduleId",infoList.get(position).getScheduleId());
                }
                startActivityForResult(intent,13);

                // The tapped entry leaves the list at once; an edited copy returned with result 13
                // is appended at the end by onActivityResult, so the entry moves to the bottom
                // rather than appearing twice.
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
        // Result 13 carries one entry under "info" and adds it locally without a server call;
        // result 14 reloads everything from the server. Any other result leaves the list as it is.
        if (requestCode == 13 && resultCode == 13) {
            infoList.add((DingshiListBean.DingshiInfo) data.getSerializableExtra("info"));
            adapter.notifyDataSetChanged();
        } else if (requestCode == 13 && resultCode == 14) {
            getDingshiList();
        }
    }

    /**
     * 获取定时列表
     */
    private void getDingshiList() {
        // Appends sceneId to the list path; success needs both the success flag and
        // Constant.SUCCESSCODE, otherwise the list stays unchanged and no message is shown.
        OkHttpUtil.OkHttpGet(activity, Constant.BASE_URL + "dgj/schedule/list/" + sceneId, new OkHttpUtil.OnDataFinish() {
            @Override
            public void OnSuccess(String res) {
                DingshiListBean bean = JSON.parseObject(res, DingshiListBean.class);
                if (bean.isSuccess() && bean.getCode() == Constant.SUCCESSCODE) {
                    // Clear then addAll changes the same list object the activity returns, instead
                    // of swapping in the server's list.
                    infoList.clear();
                    infoList.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(IOException e) {
                ToastUtils.showToast(activity, "获取失败");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press is handled, so auto-repeat events while the key is
        // held do not finish twice; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("infoList", infoList);
            setResult(12, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
