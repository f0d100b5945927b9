/*
 * Lets the user pick one or more circuits of a device and returns the picks to the caller. The
 * device id and an optional list of earlier picks arrive in the intent. initData attaches the
 * adapter and calls getLiveStatus, which loads the device's roads into data. setView then marks
 * the roads whose nno matches an earlier pick. Tapping a row flips its select flag, and the
 * confirm button gathers every flagged row into the result.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.jingweiTiming;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.SelectRoadAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.resultbean.DeviceLiveStatusBean;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectRoadActivity1 extends BaseActivity {
    private SelectRoadActivity1 activity;
    @BindView(R.id.lv_road)
    ListView lvRoad;
    private SelectRoadAdapter adapter;
    /**
     * Rows shown by the adapter, which holds this same list instance. Each row's select flag is
     * the on-screen check state, so after a flag or content change only notifyDataSetChanged is
     * needed.
     */
    private List<DeviceLiveStatusBean.RoadInfo> data = new ArrayList<>();
    private String devId = "";
    /**
     * Starts as the caller's earlier picks and is used only for matching in setView. On confirm it
     * is rebuilt and becomes the returned selection.
     */
    private ArrayList<DeviceLiveStatusBean.RoadInfo> selectRoad = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;

        setTitle("选择线路");
        setBackVisible(true);
        devId = getIntent().getStringExtra("deviceId");
        if (getIntent().hasExtra("data")) {
            selectRoad = (ArrayList<DeviceLiveStatusBean.RoadInfo>) getIntent().getSerializableExtra("data");
        }
        setRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is cleared before refilling, so the result holds exactly the rows
                // flagged now, not earlier picks plus new ones.
                selectRoad.clear();
                for (DeviceLiveStatusBean.RoadInfo roadDTO : data) {
                    if (roadDTO.isSelect()) {
                        selectRoad.add(roadDTO);
                    }
                }

                if (selectRoad.size() == 0) {
                    ToastUtils.showToast(activity, "请选择线路");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data", selectRoad);
                    // Result code 12 with the "data" extra tells the caller that a non-empty
                    // selection came back. An empty selection shows a toast and keeps the screen
                    // open.
                    setResult(12, intent);
                    finish();
                }


            }
        });
        lvRoad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                data.get(position).setSelect(!data.get(position).isSelect());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_road1;
    }

    @Override
    protected void initData() {
        adapter = new SelectRoadAdapter(activity, data);
        lvRoad.setAdapter(adapter);
        // The fetch starts only after the adapter is attached, so the notifyDataSetChanged call in
        // setView always has an adapter to refresh.
        getLiveStatus();


    }

    private void getLiveStatus() {
        Http.getHttpService().getLiveStatus(devId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceLiveStatusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DeviceLiveStatusBean bean) {
                        // The code and the success flag must both pass. Otherwise, and in the
                        // empty onError, data is left as it was, which is empty on the first load.
                        if (bean.getCode() == Constant.SUCCESSCODE && bean.isSuccess()) {
                            // Clearing and refilling, rather than assigning a new list, keeps the
                            // instance the adapter already holds.
                            data.clear();
                            data.addAll(bean.getResult());
                            setView();
                        }
                    }
                });
    }

    private void setView() {
        // The match is by nno. For example, an earlier pick with nno "A" flags the newly loaded
        // row with nno "A". Every row is compared with every pick, so a road matched by duplicate
        // picks is simply flagged again.
        if (data != null && data.size() > 0) {
            if (selectRoad != null && selectRoad.size() > 0) {
                for (DeviceLiveStatusBean.RoadInfo roadDTO : data) {
                    for (DeviceLiveStatusBean.RoadInfo selRoad : selectRoad) {
                        if (roadDTO.getNno().equals(selRoad.getNno())) {
                            roadDTO.setSelect(true);
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();


    }
}
