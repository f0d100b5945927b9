/*
 * Shows a device's maintenance records for one chosen day or month and lets the user open a record
 * or start adding one. onResume calls getData, which splits selectDate into year, month and day,
 * requests the records, stores the reply in dataSource and copies it into data, the list the
 * adapter shows. Entering a keyword filters data locally from dataSource by device number, and the
 * reset icon restores the full list without a new request. Changing the date type or the date
 * clears the search and fetches again. When no device id was passed in, the add icon first checks
 * permissions, then scans a code, and scanDevice looks up the scanned device's project before
 * opening the add screen with editing allowed.
 */
package com.taldedor.company.nofire.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.WeibaoListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.dialogPopup.ListSelectPop;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.listener.XselectListener;
import com.taldedor.company.nofire.requestbean.WeibaoListRequestBean;
import com.taldedor.company.nofire.resultbean.KeyValueModle;
import com.taldedor.company.nofire.resultbean.ScanDeviceResultBean;
import com.taldedor.company.nofire.resultbean.WeibaoListBean;
import com.taldedor.company.nofire.utils.AppUtils;
import com.taldedor.company.nofire.utils.DateUtils;
import com.taldedor.company.nofire.utils.KeyBoardUtils;
import com.taldedor.company.nofire.utils.LogUtils;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.taldedor.company.nofire.view.timeselector.TimeSelector;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeibaoListActivity extends BaseActivity {
    @BindView(R.id.lv_weibao)
    ListView lvWeibao;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.image_reset)
    ImageView imageReset;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_date_type)
    TextView tvDateType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    private WeibaoListActivity activity;

    /**
     * Day or month mode: 0 is day and 1 is month, the same keys as dateTypeValueList; it decides
     * whether getData sends a day and which mode the date picker uses.
     */
    private int dateType = 0;
    /**
     * Must hold dash-separated numbers before getData runs: at least three parts in day mode and
     * two in month mode, or the split and parse in getData throw.
     */
    private String selectDate = "";
    private List<KeyValueModle> dateTypeValueList = new ArrayList<>();

    private WeibaoListAdapter adapter;

    /**
     * Nothing here changes page, so each request asks for the first page of up to 200 records.
     */
    private int page = 1;
    private int pageSize = 200;
    /**
     * Both come from the launching intent; getStringExtra can return null, which TextUtils.isEmpty
     * treats as empty, so a missing device id sends the add icon to the scan path.
     */
    private String devId = "";
    private String devNum = "";

    /**
     * Full result of the last successful request; the search filter reads from it and the reset
     * restores from it.
     */
    private List<WeibaoListBean.Records> dataSource = new ArrayList<>();

    /**
     * The list the adapter was given, so it is changed in place with clear and addAll rather than
     * replaced, and then notifyDataSetChanged is called.
     */
    private List<WeibaoListBean.Records> data = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weibao_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = WeibaoListActivity.this;
        setTitle("维保记录");
        setBackVisible(true);
        devId = getIntent().getStringExtra("devid");
        devNum = getIntent().getStringExtra("devnum");
        setRightIcon(R.mipmap.ic_add_normal, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(devId)) {
                            WeibaoListActivityPermissionsDispatcher.callScanWithPermissionCheck(activity);
                        } else {
                            Intent intent = new Intent(activity, AddWeibaoActivity.class);
                            // Records opened from this screen without a scan are not editable;
                            // only the scan path in scanDevice passes true.
                            intent.putExtra("canEdit", false);
                            intent.putExtra("devNum", devNum);
                            intent.putExtra("devid", devId);
                            intent.putExtra("projectName", getIntent().getStringExtra("projectName"));
                            startActivity(intent);
                        }
                    }
                }
        );
        // Keys 0 and 1 are the values dateType takes when one of these entries is chosen.
        KeyValueModle modle = new KeyValueModle(0, "日");
        KeyValueModle modle1 = new KeyValueModle(1, "月");
        dateTypeValueList.add(modle);
        dateTypeValueList.add(modle1);

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter sends a down and an up event, so acting only on the up event runs the
                // filter once per press.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    imageReset.setVisibility(View.VISIBLE);
                    KeyBoardUtils.closeKeybord(etSearch, activity);
                    String keyword = etSearch.getText().toString().trim();
                    data.clear();
                    for (WeibaoListBean.Records records : dataSource) {
                        // Case-sensitive substring match on the device number, so an empty keyword
                        // keeps every record.
                        if (records.getDevNum().contains(keyword)) {
                            data.add(records);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // Returning false leaves the key event to the EditText's own handling as well.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here refreshes the list each time the screen returns to the foreground, for
        // example after coming back from the add screen.
        getData();
    }

    @Override
    protected void initData() {
        // Starts in day mode on today's date, which gives getData the three parts it needs.
        selectDate = DateUtils.getCurrentYMD();
        tvDate.setText(selectDate);
        adapter = new WeibaoListAdapter(activity, data);
        lvWeibao.setAdapter(adapter);
        lvWeibao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, AddWeibaoActivity.class);
                intent.putExtra("canEdit", false);
                // Uses data, not dataSource, so the position matches the filtered rows the adapter
                // shows; the record must be Serializable or Parcelable for this putExtra to
                // compile.
                intent.putExtra("data", data.get(position));
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.rl_date_type, R.id.rl_date, R.id.image_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_reset:
                etSearch.setText("");
                data.clear();
                data.addAll(dataSource);
                adapter.notifyDataSetChanged();
                imageReset.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_date_type:
                showDateTypeSelect();
                break;
            case R.id.rl_date:
                showDateSelect();
                break;
        }
    }


    private void showDateTypeSelect() {
        ListSelectPop pop = new ListSelectPop(activity, dateTypeValueList);
        pop.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.showAsDropDown(tvDateType);
        pop.setXselectListener(new XselectListener() {
            @Override
            public void onSelect(KeyValueModle keyValueModle) {
                dateType = keyValueModle.getKey();
                tvDateType.setText(keyValueModle.getValue());
                // The date is reset to the current month or day so that its number of parts
                // matches the new mode before getData splits it.
                if (dateType == 1) {
                    selectDate = DateUtils.getCurrentYM();
                    tvDate.setText(selectDate);
                } else {
                    selectDate = DateUtils.getCurrentYMD();
                    tvDate.setText(selectDate);
                }
                // The search is cleared because getData replaces data with the unfiltered result.
                etSearch.setText("");
                imageReset.setVisibility(View.INVISIBLE);
                getData();
            }
        });
    }

    private void showDateSelect() {
        String endTime = AppUtils.getTime(4);
        TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvDate.setText(time);
                selectDate = time;
                etSearch.setText("");
                imageReset.setVisibility(View.INVISIBLE);
                getData();
            }
        }, "2000-01-01 00:00:00", endTime);
        // The picker mode follows dateType, so the returned string has the number of parts getData
        // expects for that mode.
        if (dateType == 0) {
            timeSelector.setMode(TimeSelector.MODE.YMD);
        } else {
            timeSelector.setMode(TimeSelector.MODE.YM);
        }
        timeSelector.setShowDate(selectDate);
        timeSelector.setIsLoop(false);//设置是否循环滚动
        timeSelector.show();
    }


    /**
     * Not private so that the permission dispatcher in the same package can call it; request code
     * 11 is the one onActivityResult checks for the scan result.
     */
    void callScan() {

        Intent intent = new Intent(activity, CaptureActivity.class);
        /*ZxingConfig是配置类
         *可以设置是否显示底部布局，闪光灯，相册，
         * 是否播放提示音  震动
         * */
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(true);
        config.setPlayBeep(true);
        config.setShake(true);
        config.setShowAlbum(false);
        config.setShowFlashLight(true);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 11);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on lets the dispatcher start the scan once the requested permissions
        // are granted.
        WeibaoListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the scan started in callScan are handled; a cancelled scan or a
        // missing intent does nothing.
        if (requestCode == 11) {
            // 处理扫描结果
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    String content = data.getStringExtra("codedContent");
                    LogUtils.e("scanContent", content);
                    scanDevice(content);
                }
            }
        }
    }


    /**
     * The parameter is the scanned content and hides the devNum field, so the field keeps the
     * value from the launching intent.
     */
    private void scanDevice(String devNum) {
        Http.getHttpService().scanDeviceProject(devNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ScanDeviceResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(ScanDeviceResultBean bean) {
                        // The reply counts as successful only when the success flag is set and the
                        // code equals Constant.SUCCESSCODE; anything else shows the no-access
                        // message.
                        if (bean.isSuccess() && bean.code == Constant.SUCCESSCODE) {
                            // A missing result or an empty project name or id is treated as no
                            // access, with the same message as an unsuccessful reply.
                            if (null == bean.getResult()
                                    || TextUtils.isEmpty(bean.getResult().getProjectname())
                                    || TextUtils.isEmpty(bean.getResult().getProjectid())
                            ) {
                                ToastUtils.showToast(activity, "查询的设备不在您所管理的范围内，无权限对该设备添加维保记录");
                            } else {
                                Intent intent = new Intent(activity, AddWeibaoActivity.class);
                                // Editing is allowed here because the scanned device was just
                                // confirmed to belong to a project the service returned.
                                intent.putExtra("canEdit", true);
                                intent.putExtra("devNum", devNum);
                                intent.putExtra("devid", bean.getResult().getDeviceObj().getDevid());
                                intent.putExtra("projectId", bean.getResult().getProjectid());
                                intent.putExtra("projectName", bean.getResult().getProjectname());
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.showToast(activity, "查询的设备不在您所管理的范围内，无权限对该设备添加维保记录");
                        }
                    }
                });
    }

    private void getData() {
        // Each part is parsed as an int, so a zero-padded month or day such as 05 becomes 5; in
        // month mode dd stays 0.
        String[] ymd = selectDate.split("-");
        int y = Integer.parseInt(ymd[0]);
        int mm = Integer.parseInt(ymd[1]);

        int dd = 0;
        if (dateType == 0) {
            dd = Integer.parseInt(ymd[2]);
        }
        // dateType is sent as the string "0" or "1", together with the fixed page, the page size
        // and the device number from the intent.
        WeibaoListRequestBean bean = new WeibaoListRequestBean(page, pageSize, devNum, dateType + "", y, mm, dd);
        Http.getHttpService().getWeibaoList(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeibaoListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Failures are ignored, so the list keeps whatever it showed before.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(WeibaoListBean bean) {
                        if (bean.isSuccess() && bean.code == Constant.SUCCESSCODE) {
                            // The reply replaces the previous records rather than adding to them,
                            // and any active keyword filter is dropped.
                            dataSource.clear();
                            dataSource.addAll(bean.getResult().getRecords());
                            data.clear();
                            data.addAll(dataSource);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Concatenating with an empty string turns a null message into the
                            // text "null" instead of passing null to the toast.
                            ToastUtils.showToast(activity, bean.message + "");
                        }
                    }
                });
    }

}
