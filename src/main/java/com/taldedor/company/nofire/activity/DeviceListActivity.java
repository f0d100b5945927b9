/*
 * Shows a paged, pull-to-refresh grid of devices fetched from the server, filtered by project,
 * device type, a typed device number and a status. Intent extras preset the filters. The search
 * field, the project and status pickers and a pull-down each reset page to 1 and call
 * getDeviceList, while a pull-up advances page. getDeviceList replaces deviceList on page 1 and
 * appends on later pages, and on failure steps a later page back; every request reads the shared
 * filter fields and page.
 */
package com.taldedor.company.nofire.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.DeviceListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.dialogPopup.ListSelectPop;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.listener.XselectListener;
import com.taldedor.company.nofire.requestbean.ProjectListRequestBean;
import com.taldedor.company.nofire.resultbean.DeviceListBean;
import com.taldedor.company.nofire.resultbean.KeyValueModle;
import com.taldedor.company.nofire.resultbean.ProjectListBean;
import com.taldedor.company.nofire.utils.KeyBoardUtils;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.h.widget.pulltorefresh.PullToRefreshBase;
import com.h.widget.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceListActivity extends BaseActivity {

    private DeviceListActivity activity;
    private String title = "";
    /**
     * Device type filter taken from the "id" extra; nothing changes it after initView.
     */
    private String typeId = "";
    /**
     * Set only from the search field when Enter is released, and sent as the device-number filter.
     */
    private String deviceNum = "";
    private String projectId = "";
    private String deviceStatus = "";
    /**
     * One-based page number; while it is 1 the next successful result replaces the list instead of
     * extending it.
     */
    private int page = 1;
    private int pageSize = 20;
    private DeviceListAdapter deviceListAdapter;
    /**
     * Handed to the adapter in initData and only changed in place by clear and addAll, never
     * reassigned.
     */
    private List<DeviceListBean.DeviceListInfo> deviceList = new ArrayList<>();

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.grid_device_list)
    PullToRefreshGridView pullToRefreshGridView;
    /**
     * Not bound by annotation; initData takes it from the pull-to-refresh wrapper.
     */
    GridView gridView;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setBackVisible(true);
        // Each filter extra is optional, and a missing one leaves that field's empty default.
        title = getIntent().getStringExtra("title");
        if (getIntent().hasExtra("id"))
            typeId = getIntent().getStringExtra("id");
        if (getIntent().hasExtra("projectId"))
            projectId = getIntent().getStringExtra("projectId");
        if (getIntent().hasExtra("projectName"))
            tvProjectName.setText(getIntent().getStringExtra("projectName"));
        if (getIntent().hasExtra("deviceStatus")){
            deviceStatus = getIntent().getStringExtra("deviceStatus");
            // Only status codes 0, 1 and 7 get a label; any other code is still sent as the
            // filter, but the label stays as laid out.
            if (deviceStatus.equals("0")){
                tvStatus.setText("在线");
            }else if(deviceStatus.equals("1")){
                tvStatus.setText("报警");
            }else if (deviceStatus.equals("7")){
                tvStatus.setText("离线");
            }
        }

        // Covers both a missing title extra, which gives null, and an empty one.
        if (TextUtils.isEmpty(title))
            title = "设备列表";
        setTitle(title);

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key-up runs one search per Enter press instead of one for the
                // down event and one for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    KeyBoardUtils.closeKeybord(etSearch, activity);
                    // A new search term restarts at page 1 so its results replace the current
                    // list.
                    deviceNum = etSearch.getText().toString().trim();
                    page = 1;
                    getDeviceList();
                }
                // Returning false leaves the key event unconsumed, so the field still handles it
                // normally.
                return false;
            }
        });
    }

    @Override
    protected void initData() {

        pullToRefreshGridView.setPullLoadEnabled(true);
        pullToRefreshGridView.setPullRefreshEnabled(true);
        // The grid inside the wrapper gets the adapter; the wrapper itself only drives the pull
        // gestures.
        gridView = pullToRefreshGridView.getRefreshableView();

        // Uses activity, so initView must have run before this.
        deviceListAdapter = new DeviceListAdapter(activity, deviceList);
        gridView.setAdapter(deviceListAdapter);

        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                page = 1;
                getDeviceList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Advanced before the request; getDeviceList steps it back if the load fails.
                // Example: on page 2 a pull-up asks for page 3, a failure returns page to 2, and
                // the next pull-up asks for page 3 again.
                page = page + 1;
                getDeviceList();
            }
        });
        // First load, using the filters taken from the intent extras.
        getDeviceList();
    }

    @OnClick(R.id.tv_project_name)
    public void onClickProjectName() {
        getProjectList();
    }

    @OnClick(R.id.tv_status)
    public void onClickStatus() {
        // Key -1 marks the "all" entry; the other keys are the status codes sent to the server.
        KeyValueModle keyValueModle0 = new KeyValueModle(-1, "全部");
        KeyValueModle keyValueModle1 = new KeyValueModle(0, "正常");
        KeyValueModle keyValueModle2 = new KeyValueModle(1, "报警");
        KeyValueModle keyValueModle3 = new KeyValueModle(7, "离线");
        final List<KeyValueModle> statusList = new ArrayList<>();
        statusList.add(keyValueModle0);
        statusList.add(keyValueModle1);
        statusList.add(keyValueModle2);
        statusList.add(keyValueModle3);
        ListSelectPop listSelectPop = new ListSelectPop(activity, statusList);
        listSelectPop.setWindowLayoutMode(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listSelectPop.setOutsideTouchable(true);
        listSelectPop.setXselectListener(new XselectListener() {
            @Override
            public void onSelect(KeyValueModle modle) {
                // "All" clears the filter to an empty string; any other key is sent as its decimal
                // text, e.g. key 7 becomes "7".
                if (modle.getKey() == -1)
                    deviceStatus = "";
                else
                    deviceStatus = "" + modle.getKey();
                tvStatus.setText(modle.getValue());
                // A status change starts over at page 1 so the list is replaced.
                page = 1;
                getDeviceList();
            }
        });
        listSelectPop.showAsDropDown(tvStatus);

    }

    private void getDeviceList() {
        // Runs the request on the io scheduler and delivers results on the main thread, where the
        // grid and the list are touched.
        Http.getHttpService()
                .getDeviceList(projectId, typeId, deviceNum, deviceStatus, UserHelper.getId(), page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceListBean>() {
                    @Override
                    public void onCompleted() {
                        // Every callback ends both pull states, since the request may come from
                        // either gesture, from a search or from a filter change.
                        pullToRefreshGridView.onPullUpRefreshComplete();
                        pullToRefreshGridView.onPullDownRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        pullToRefreshGridView.onPullUpRefreshComplete();
                        pullToRefreshGridView.onPullDownRefreshComplete();
                        // A failed pull-up gives its page back for the next pull-up.
                        if (page > 1) page--;
                    }

                    @Override
                    public void onNext(DeviceListBean deviceListBean) {
                        pullToRefreshGridView.onPullUpRefreshComplete();
                        pullToRefreshGridView.onPullDownRefreshComplete();

                        // Both code 200 and the success flag must hold. Otherwise the list and
                        // grid stay as they were, and a failed pull-up steps the page back.
                        if (deviceListBean.getCode() == Constant.SUCCESSCODE && deviceListBean.isSuccess()) {
                            if (page == 1)
                                deviceList.clear();
                            // On page 1 the list was just cleared, so this replaces it; later
                            // pages append after the records already shown.
                            deviceList.addAll(deviceListBean.getResult().getRecords());
                            deviceListAdapter.notifyDataSetChanged();
                        } else if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    private void getProjectList() {
        // Asks for the project list with all six request fields empty.
        ProjectListRequestBean requestBean = new ProjectListRequestBean("", "", "", "", "", "");
        Http.getHttpService().getProjectList(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProjectListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "项目列表获取失败");
                    }

                    @Override
                    public void onNext(ProjectListBean projectListBean) {
                        // The picker opens only when the code, the success flag and a non-null
                        // result all hold; every other outcome, a network error included, shows
                        // the same failure toast.
                        if (projectListBean.code == Constant.SUCCESSCODE && projectListBean.isSuccess()) {
                            if (projectListBean.getResult() != null) {

                                List<ProjectListBean.Records> list = projectListBean.getResult().getRecords();
                                List<KeyValueModle> keyValueModleList = new ArrayList<>();
                                for (ProjectListBean.Records result : list) {
                                    // Each record's project id and name become one picker entry,
                                    // in the order the server returned them.
                                    KeyValueModle keyValueModle = new KeyValueModle(result.getAiproject().getProjectid(), result.getAiproject().getProjectname());
                                    keyValueModleList.add(keyValueModle);
                                }
                                showSelectProjectPop(keyValueModleList);

                            } else {
                                ToastUtils.showToast(activity, "项目列表获取失败");
                            }
                        } else {
                            ToastUtils.showToast(activity, "项目列表获取失败");
                        }

                    }
                });

    }

    private void showSelectProjectPop(List<KeyValueModle> list) {
        ListSelectPop listSelectPop = new ListSelectPop(activity, list);
        listSelectPop.setWindowLayoutMode(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listSelectPop.setOutsideTouchable(true);
        listSelectPop.setXselectListener(new XselectListener() {
            @Override
            public void onSelect(KeyValueModle modle) {
                // The string key of the chosen entry becomes the project filter.
                projectId = modle.getStrKey() + "";
                tvProjectName.setText(modle.getValue());
                // Like the other filters, a project change reloads from page 1.
                page = 1;
                getDeviceList();
            }
        });
        listSelectPop.showAsDropDown(tvProjectName);

    }

}
