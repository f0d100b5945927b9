/*
 * Shows the live data of one device road. initView reads the id, nno and name extras from the
 * launching intent, and initData attaches an adapter over the shared list and starts a single
 * fetch. The request runs on an IO thread and delivers on the main thread. There, a successful
 * reply replaces the list contents in place and the first entry's update time fills the time
 * label.
 */
package com.taldedor.company.nofire.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.RoadLiveDataAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.resultbean.RoadLiveDataBean;
import com.taldedor.company.nofire.utils.StringUtils;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RoadDetailActivity extends BaseActivity {
    private RoadDetailActivity activity;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.lv_road_live_data)
    ListView lvData;

    private RoadLiveDataAdapter roadLiveDataAdapter;
    private String deviceId = "";
    private String nno = "";
    private String name = "";
    /**
     * The adapter holds this same list, which is only cleared and refilled and never reassigned,
     * so notifyDataSetChanged shows the new rows.
     */
    private List<RoadLiveDataBean.Result> data = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_road_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("实时情况");
        setBackVisible(true);
        deviceId = getIntent().getStringExtra("id");
        nno = getIntent().getStringExtra("nno");
        name = getIntent().getStringExtra("name");

        // Appending an empty string turns a missing name extra into the text null rather than
        // passing a null reference.
        tvName.setText(name + "");
    }

    @Override
    protected void initData() {
        roadLiveDataAdapter = new RoadLiveDataAdapter(activity, data);
        lvData.setAdapter(roadLiveDataAdapter);
        getDetail();

    }

    private void getDetail() {
        Http.getHttpService().getDeviceRoadDetail(deviceId, nno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RoadLiveDataBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RoadLiveDataBean baseBean) {
                        // Both the numeric code and the success flag must match; otherwise the
                        // server message is toasted and the list keeps its previous rows.
                        if (baseBean.getCode() == Constant.SUCCESSCODE && baseBean.isSuccess()) {
                            data.clear();
                            data.addAll(baseBean.getResult());
                            if (data.size() > 0) {
                                // Only the first entry's update time is shown, as the time for the
                                // whole list; an empty result leaves the label unchanged.
                                tvTime.setText(StringUtils.dateFormat(data.get(0).getUpdateTime()));
                            }
                            roadLiveDataAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(activity, baseBean.getMessage() + "");
                        }

                    }
                });
    }
}
