/*
 * Shows a paged grid of devices filtered by project, type, device number and status. Each page is
 * loaded from the HTTP service on an IO thread, and the result is handled on the main thread.
 * Intent extras set the first filter values. After that, the search box, the status drop-down, the
 * project drop-down and the grid's pull gestures each change one filter or the page, then call
 * getDeviceList. The page counter and the four filter strings are shared by every request, so a
 * new filter keeps the others. Any filter change resets page to 1, so the next result replaces the
 * list instead of extending it.
 */
package com.taldedor.company.nofire.activity.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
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
    @BindView(R.id.grid_device_list)
    PullToRefreshGridView pullToRefreshGridView;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Inner grid taken from the pull-to-refresh wrapper in initData; it is null before that.
     */
    GridView gridView;

    /**
     * Filter values sent with every device request. They start empty and stay empty unless an
     * intent extra or a user choice sets them.
     */
    private String title = "";
    private String typeId = "";
    private String deviceNum = "";
    private String projectId = "";
    private String deviceStatus = "";

    /**
     * One-based page number: pull-up raises it and every other trigger resets it to 1. pageSize
     * stays 20, so two pull-ups after the first load ask for page 3 with 20 items per page.
     */
    private int page = 1;
    private int pageSize = 20;

    /**
     * Kept so the anonymous listeners below can pass the activity as a Context.
     */
    private DeviceListActivity activity;
    private DeviceListAdapter deviceListAdapter;
    /**
     * Backing list handed to the adapter once in initData. It is cleared and refilled in place and
     * never replaced, so notifyDataSetChanged is enough to redraw.
     */
    private List<DeviceListBean.DeviceListInfo> deviceList=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setBackVisible(true);
        // The title extra may be absent, which gives null; the isEmpty check below covers both
        // null and empty and falls back to the default title.
        title = getIntent().getStringExtra("title");

        if (getIntent().hasExtra("id"))
            typeId = getIntent().getStringExtra("id");
        if (getIntent().hasExtra("projectId"))
            projectId = getIntent().getStringExtra("projectId");
        if (getIntent().hasExtra("projectName"))
            tvProjectName.setText(getIntent().getStringExtra("projectName"));
        // Only codes 0, 1 and 7 get a label, matching the keys offered in onClickStatus. Any other
        // code is still sent as the filter, but the status text keeps its layout default.
        if (getIntent().hasExtra("deviceStatus")) {
            deviceStatus = getIntent().getStringExtra("deviceStatus");
            if (deviceStatus.equals("0")) {
                tvStatus.setText("正常");
            } else if (deviceStatus.equals("1")) {
                tvStatus.setText("异常");
            } else if (deviceStatus.equals("7")) {
                tvStatus.setText("离线");
            }
        }

        if (TextUtils.isEmpty(title))
            title = "设备列表";
        setTitle(title);

        //设置搜索事件
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter fires both a down and an up event; acting only on the up event sends one
                // request per press. Returning false lets the EditText still handle the key
                // itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    KeyBoardUtils.closeKeybord(etSearch, activity);
                    // The trimmed text becomes the device number filter, so an empty box clears
                    // that filter. Page goes back to 1 so the result replaces the grid.
                    deviceNum = etSearch.getText().toString().trim();
                    page = 1;
                    getDeviceList();
                }
                return false;
            }
        });

    }

    @Override
    protected void initData() {

        pullToRefreshGridView.setPullLoadEnabled(true); //设置上拉
        pullToRefreshGridView.setPullRefreshEnabled(true); //设置下拉
        // The adapter is attached to the inner GridView that the wrapper hosts, not to the
        // wrapper.
        gridView = pullToRefreshGridView.getRefreshableView();
        deviceListAdapter = new DeviceListAdapter(activity, deviceList);
        gridView.setAdapter(deviceListAdapter);
        //监听事件
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                // Pull-down reloads from the first page, so onNext clears the list before adding.
                page = 1;
                getDeviceList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                // The page is raised before the request, so onNext sees page > 1 and appends to
                // the list instead of clearing it. A failed load lowers it again.
                page++;
                getDeviceList();
            }
        });

        // The first load uses whatever filters initView read from the intent.
        getDeviceList();
    }

    /**
     * 选择项目
     */
    @OnClick(R.id.tv_project_name)
    public void onClickProjectName() {
        getProjectList();
    }

    /**
     * 选择状态
     */
    @OnClick(R.id.tv_status)
    public void onClickStatus() {
        // Key -1 stands for all statuses and becomes an empty filter on selection. The other keys
        // are the status codes sent to the server; for example, picking 离线 sets deviceStatus to
        // "7".
        KeyValueModle status0 = new KeyValueModle(-1, "全部");
        KeyValueModle status1 = new KeyValueModle(0, "正常");
        KeyValueModle status2 = new KeyValueModle(1, "异常");
        KeyValueModle status3 = new KeyValueModle(7, "离线");

        List<KeyValueModle> statusList = new ArrayList<>();
        statusList.add(status0);
        statusList.add(status1);
        statusList.add(status2);
        statusList.add(status3);

        ListSelectPop pop = new ListSelectPop(activity, statusList);
        pop.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setXselectListener(new XselectListener() {
            @Override
            public void onSelect(KeyValueModle keyValueModle) {
                if (keyValueModle.getKey() == -1) {
                    //-1代表全部
                    deviceStatus = "";
                } else {
                    deviceStatus = "" + keyValueModle.getKey();
                }
                // The label shown is the chosen entry's text, so 全部 appears when the filter is
                // cleared.
                tvStatus.setText(keyValueModle.getValue());
                page = 1;
                getDeviceList();
            }
        });
        pop.showAsDropDown(tvStatus);
    }


    /**
     * 获取设备列表
     */
    private void getDeviceList() {
        // All four filters plus the user id, page and pageSize go into each call. The request runs
        // on an IO thread, and the callbacks below run on the main thread, where the grid and list
        // can be touched.
        Http.getHttpService().getDeviceList(projectId, typeId, deviceNum, deviceStatus, UserHelper.getId(), page, pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceListBean>() {
                    @Override
                    public void onCompleted() {
                        // Both pull indicators are stopped in every callback, because the same
                        // request serves pull-down, pull-up and filter changes.
                        pullToRefreshGridView.onPullUpRefreshComplete();
                        pullToRefreshGridView.onPullDownRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        pullToRefreshGridView.onPullUpRefreshComplete();
                        pullToRefreshGridView.onPullDownRefreshComplete();
                        // A failed pull-up steps the page back, so the next pull-up asks for it again.
                        if (page > 1) page--;
                    }

                    @Override
                    public void onNext(DeviceListBean deviceListBean) {
                        pullToRefreshGridView.onPullUpRefreshComplete();
                        pullToRefreshGridView.onPullDownRefreshComplete();
                        // The list changes only on code 200 with success set. Any other response
                        // leaves the grid as it was, and a failed pull-up steps the page back.
                        if (deviceListBean.getCode() == Constant.SUCCESSCODE && deviceListBean.isSuccess()) {
                            //获取到数据成功
                            if (page == 1)
                                deviceList.clear();
                            // Records of the new page are appended after the existing ones; on
                            // page 1 the clear above makes this a full replacement.
                            deviceList.addAll(deviceListBean.getResult().getRecords());
                            deviceListAdapter.notifyDataSetChanged();
                        } else if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    private void getProjectList() {
        // All six request fields are empty, so the project list is requested without any filter.
        ProjectListRequestBean projectListRequestBean = new ProjectListRequestBean("", "", "", "", "", "");
        Http.getHttpService().getProjectList(projectListRequestBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                        if (projectListBean.code == Constant.SUCCESSCODE && projectListBean.isSuccess()) {
                            //获取数据成功
                            if (projectListBean.getResult() != null) {
                                List<KeyValueModle> keyValueModleList = new ArrayList<>();
                                // Each record's project id and name become one popup entry, in the
                                // order the server returned them.
                                for(ProjectListBean.Records records:projectListBean.getResult().getRecords()){
                                    keyValueModleList.add(new KeyValueModle(records.getAiproject().getProjectid(),records.getAiproject().getProjectname()));
                                }
                                showSelectProjectPop(keyValueModleList);
                            } else {
                                // A success response without a result shows the same toast as a
                                // transport error, and no popup opens.
                                ToastUtils.showToast(activity, "项目列表获取失败");
                            }
                        } else {
                            ToastUtils.showToast(activity, "项目列表获取失败");
                        }
                    }
                });
    }


    /**
     * 显示项目选择对话框
     */
    private void showSelectProjectPop(List<KeyValueModle> keyValueModleList) {
        ListSelectPop pop = new ListSelectPop(activity, keyValueModleList);
        pop.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setXselectListener(new XselectListener() {
            @Override
            public void onSelect(KeyValueModle keyValueModle) {
                // The project id comes from the string key of the entry built in getProjectList.
                // Page resets so the grid shows that project's devices from the start.
                projectId = "" + keyValueModle.getStrKey();
                tvProjectName.setText(keyValueModle.getValue());
                page = 1;
                getDeviceList();
            }
        });
        pop.showAsDropDown(tvProjectName);
    }
}
