/*
 * Shows one road's live data rows for a device, using the id, nno and name extras that
 * LiveStatusActivity.onClickDetail sends. initView reads the extras and shows the name. initData
 * attaches an adapter over data and requests the rows. A successful reply replaces the list and
 * shows the first row's update time.
 */
package com.taldedor.company.nofire.activity.device;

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


    @BindView(R.id.lv_road_live_data)
    ListView lvData;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_time)
    TextView tvTime;


    private RoadDetailActivity activity;

    private RoadLiveDataAdapter roadLiveDataAdapter;

    private String deviceId = "";

    private String nno = "";

    private String name = "";


    /**
     * Shared with the adapter, so each reply refills this list in place instead of replacing it.
     */
    private List<RoadLiveDataBean.Result> data = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("实时情况");
        setBackVisible(true);
        // getDetail, which initData calls, sends deviceId and nno, so both must be read here
        // first.
        deviceId = getIntent().getStringExtra("id");
        nno = getIntent().getStringExtra("nno");
        name = getIntent().getStringExtra("name");
        tvName.setText("" + name);
    }

    @Override
    protected void initData() {

        roadLiveDataAdapter = new RoadLiveDataAdapter(activity, data);
        lvData.setAdapter(roadLiveDataAdapter);

        getDetail();
    }

    private void getDetail() {
        Http.getHttpService().getDeviceRoadDetail(deviceId, nno).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RoadLiveDataBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {


            }

            @Override
            public void onNext(RoadLiveDataBean baseBean) {
                // On success the list is cleared and then refilled; an empty result leaves tvTime
                // showing its previous text. Any other reply shows the server message as a toast.
                if (baseBean.getCode() == Constant.SUCCESSCODE && baseBean.isSuccess()) {
                    data.clear();
                    data.addAll(baseBean.getResult());
                    if (data.size() > 0) {
                        // Only the first row's update time is shown, formatted by
                        // StringUtils.dateFormat.
                        tvTime.setText(StringUtils.dateFormat(data.get(0).getUpdateTime()));
                    }
                    roadLiveDataAdapter.notifyDataSetChanged();

                } else {
                    ToastUtils.showToast(activity, "" + baseBean.getMessage());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_road_detail;
    }
}
