/*
 * Shows a device's list of per-road power readings for one day or one month, driven by two
 * selectors. The date-type popup and the date picker each update dateType or selectDate and then
 * refetch through getData, which sends devId, dateType and selectDate together. Changing the type
 * also resets the date to the current day or month, so the date string always matches the picker
 * mode.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.DeviceRoadDianListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.dialogPopup.ListSelectPop;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.listener.XselectListener;
import com.taldedor.company.nofire.resultbean.DeviceRoadDianListBean;
import com.taldedor.company.nofire.resultbean.KeyValueModle;
import com.taldedor.company.nofire.utils.AppUtils;
import com.taldedor.company.nofire.utils.DateUtils;
import com.taldedor.company.nofire.utils.LogUtils;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.taldedor.company.nofire.view.timeselector.TimeSelector;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceRoadDianListActivity extends BaseActivity{
    private DeviceRoadDianListActivity activity;
    @BindView(R.id.tv_date_type)
    TextView tvDateType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.lv_road)
    ListView lvRoad;

    /**
     * Holds the two popup choices. Their keys, 1 and 2, are the values dateType takes.
     */
    private List<KeyValueModle> dateTypeValueList = new ArrayList<>();
    /**
     * Taken from the "devId" intent extra and sent unchanged with every request.
     */
    private String devId = "";

    private int dateType = 1;//1 日 2月
    /**
     * Its format follows dateType: a full day string under 1 and a year-month string under 2, as
     * set by the DateUtils calls.
     */
    private String selectDate = "";

    private List<DeviceRoadDianListBean.Result> data = new ArrayList<>();
    private DeviceRoadDianListAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_road_dian_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = DeviceRoadDianListActivity.this;
        setTitle("电量明细");
        setBackVisible(true);

        devId = getIntent().getStringExtra("devId");

        KeyValueModle modle = new KeyValueModle(1,"日");
        KeyValueModle modle2 = new KeyValueModle(2,"月");
        dateTypeValueList.add(modle);
        dateTypeValueList.add(modle2);
    }

    @Override
    protected void initData() {
        // The first request uses today under the default day type.
        selectDate = DateUtils.getCurrentYMD();
        tvDate.setText(selectDate);
        adapter = new DeviceRoadDianListAdapter(activity,data);
        lvRoad.setAdapter(adapter);
        getData();
    }

    @OnClick({R.id.rl_date_type,R.id.rl_date})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.rl_date_type:
                showDateTypeSelect();
                break;
            case R.id.rl_date:
                showDateSelect();
                break;
        }
    }

    private void showDateTypeSelect() {
        ListSelectPop pop = new ListSelectPop(activity,dateTypeValueList);
        pop.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.showAsDropDown(tvDateType);
        pop.setXselectListener(new XselectListener() {
            @Override
            public void onSelect(KeyValueModle keyValueModle) {
                // Takes the chosen key as the new type. For example, picking key 2 sets dateType
                // to 2, resets selectDate to the current year-month and requests that month. Any
                // key other than 2 falls back to the current day.
                dateType = keyValueModle.getKey();
                tvDateType.setText(keyValueModle.getValue());
                if(dateType==2){
                    selectDate = DateUtils.getCurrentYM();
                    tvDate.setText(selectDate);
                }else{
                    selectDate = DateUtils.getCurrentYMD();
                    tvDate.setText(selectDate);
                }
                // Refetches even when the user picks the type already active, which also discards
                // any custom date picked before.
                getData();
            }
        });
    }

    /**
     * 时间选择
     */
    private void showDateSelect() {
        // The picker range runs from 2000-01-01 up to nowTime.
        String nowTime = AppUtils.getTime(4);
        TimeSelector selector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker's string is stored as given and sent as the date on the next request.
                tvDate.setText(time);
                selectDate = time;
                getData();
            }
        }, "2000-01-01 00:00:00", nowTime);
        // Only dateType 1 uses the day picker; any other value uses year-month, which matches how
        // the type popup resets the date.
        if(dateType==1){
            selector.setMode(TimeSelector.MODE.YMD);
        }else{
            selector.setMode(TimeSelector.MODE.YM);
        }

        // Opens the picker at the date already shown rather than at today.
        selector.setShowDate(selectDate);
        selector.setIsLoop(false);
        selector.show();
    }


    /**
     * Replaces the rows on success. On a server failure the message is shown and the old rows
     * stay. A network error also leaves the old rows in place, with a toast.
     */
    private void getData() {
        LogUtils.e("id",devId);
        // dateType is sent as a string, for example "1" for the day type.
        Http.getHttpService().getDeviceRoadDian(devId,""+dateType,selectDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceRoadDianListBean>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity,"获取失败");
                    }

                    @Override
                    public void onNext(DeviceRoadDianListBean bean) {
                        if(bean.isSuccess() && bean.getCode()==Constant.SUCCESSCODE){
                            data.clear();
                            data.addAll(bean.getResult());
                            adapter.notifyDataSetChanged();
                        }else {
                            ToastUtils.showToast(activity,""+bean.getMessage());
                        }
                    }
                });
    }
}
