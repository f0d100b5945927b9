/*
 * Shows a project list that can be filtered by province, city and county and by a search keyword,
 * next to five summary counts and a map view. initViews wires the listeners, registers with
 * EventBus and sends the first list and summary requests. Tapping a region label fetches the child
 * regions of the chosen parent id and shows them in a dropdown. Picking one resets the lower
 * levels and reloads the list. The three region ids are shared state in which 0 means not chosen.
 * Summary tiles open device or warning lists, and lifecycle callbacks are forwarded to the map
 * view.
 */
package com.taldedor.company.nofire.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.amap.api.maps2d.MapView;
import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.device.DeviceListActivity;
import com.taldedor.company.nofire.activity.device.WarnListActivity;
import com.taldedor.company.nofire.adapter.ProjectListAdapter;
import com.taldedor.company.nofire.base.BaseFragment;
import com.taldedor.company.nofire.dialogPopup.ListSelectPop;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.listener.XselectListener;
import com.taldedor.company.nofire.requestbean.ProjectListRequestBean;
import com.taldedor.company.nofire.resultbean.HomeFiveSumBean;
import com.taldedor.company.nofire.resultbean.KeyValueModle;
import com.taldedor.company.nofire.resultbean.ProjectListBean;
import com.taldedor.company.nofire.resultbean.RegionListBean;
import com.taldedor.company.nofire.utils.DateUtils;
import com.taldedor.company.nofire.utils.KeyBoardUtils;
import com.taldedor.company.nofire.utils.StringUtils;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProjectFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_county)
    TextView tvCounty;
    @BindView(R.id.lv_project)
    ListView lvProject;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.rl_all_project)
    RelativeLayout rlAllProject;
    @BindView(R.id.tv_all_project_num)
    TextView tvAllProjectNum;
    @BindView(R.id.rl_all_device)
    RelativeLayout rlAllDevice;
    @BindView(R.id.tv_all_device_num)
    TextView tvAllDeviceNum;
    @BindView(R.id.rl_online_device)
    RelativeLayout rlOnlineDevice;
    @BindView(R.id.tv_online_device_num)
    TextView tvOnlineDeviceNum;
    @BindView(R.id.rl_month_warn)
    RelativeLayout rlMonthWarn;
    @BindView(R.id.tv_month_warn_num)
    TextView tvMonthWarnNum;
    @BindView(R.id.rl_day_warn)
    RelativeLayout rlDayWarn;
    @BindView(R.id.tv_day_warn_num)
    TextView tvDayWarnNum;
    @BindView(R.id.layout_list_show)
    LinearLayout layoutListShow;
    @BindView(R.id.layout_map_show)
    RelativeLayout layoutMapShow;

    /**
     * Host activity cached in initViews and used as the context for the adapter, toasts, popups
     * and intents.
     */
    private Activity actvity;
    /**
     * Refilled only by a list request that was sent with no province, city or county filter, so it
     * holds the unfiltered result of the latest such request.
     */
    private List<ProjectListBean.Records> allProjectData = new ArrayList<>();
    /**
     * The adapter was given this list instance, so responses clear and refill it in place rather
     * than assigning a new list.
     */
    private List<ProjectListBean.Records> data = new ArrayList<>();
    private ProjectListAdapter adapter;

    /**
     * 0 means no province is chosen; cityId and areaId follow the same rule, and choosing a higher
     * level resets the lower ones to 0.
     */
    private int provinceId;//省份id
    private int cityId;//城市id
    private int areaId;//区县id
    //项目搜索关键字
    private String projectName = "";

    /**
     * Parent sent to getRegion: 0 asks for the top-level province list, otherwise it holds the
     * chosen province or city id; onClick sets it right before getRegion reads it.
     */
    private int parentId = 0;

    @Override
    public int loadWindowLayout() {
        return R.layout.fragment_project;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        actvity = getActivity();
        tvTitle.setText("项目");
        // The map view gets the saved state here, and the lifecycle overrides at the end forward
        // resume, pause, save and destroy to it.
        mapView.onCreate(savedInstanceState);
        tvProvince.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvCounty.setOnClickListener(this);
        rlAllDevice.setOnClickListener(this);
        rlOnlineDevice.setOnClickListener(this);
        rlMonthWarn.setOnClickListener(this);
        rlDayWarn.setOnClickListener(this);

        adapter = new ProjectListAdapter(actvity, data);
        lvProject.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.clolor_00C1D4));

        //初始化状态
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh clears the region filter and restores the placeholder labels but
                // keeps projectName, so the reload still applies the last search keyword.
                provinceId = 0;
                cityId = 0;
                areaId = 0;
                tvProvince.setText("省份");
                tvCity.setText("城市");
                tvCounty.setText("县区");
                getProjectList();
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on the Enter release sends one search per key press instead of two;
                // returning false lets the EditText still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    KeyBoardUtils.closeKeybord(etSearch, actvity);
                    projectName = etSearch.getText().toString().trim();
                    getProjectList();
                }
                return false;
            }
        });

        // Paired with the unregister in onDestroy; while registered, onEvent receives posted
        // String flags.
        EventBus.getDefault().register(this);

        // The list and summary requests are independent and run concurrently on the io scheduler.
        getProjectList();
        getFiveSum();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_province:
                parentId = 0;
                getRegion(view.getId());
                break;
            case R.id.tv_city:
                // City choices depend on a chosen province; without one a toast is shown and no
                // request is sent.
                if (provinceId == 0) {
                    ToastUtils.showToast(actvity, "请先选择省份");
                } else {
                    parentId = provinceId;
                    getRegion(view.getId());
                }
                break;
            case R.id.tv_county:
                if (cityId == 0) {
                    ToastUtils.showToast(actvity, "请先选择省份城市");
                } else {
                    parentId = cityId;
                    getRegion(view.getId());
                }

                break;
            case R.id.rl_all_device:
                actvity.startActivity(new Intent(actvity, DeviceListActivity.class));
                break;
            case R.id.rl_online_device:
                // The online tile passes a deviceStatus extra of "0", while the all-device tile
                // opens the same activity with no extra.
                actvity.startActivity(new Intent(actvity, DeviceListActivity.class).putExtra("deviceStatus", "0"));
                break;
            case R.id.rl_month_warn:
                Intent intent = new Intent(actvity, WarnListActivity.class);
                // The monthly range runs from the first day of the current month to today, both as
                // strings from DateUtils.
                String firdtDayOfthisMouth = DateUtils.getFirdtDayOfthisMouth();
                String currentYMD = DateUtils.getCurrentYMD();
                intent.putExtra("start", firdtDayOfthisMouth);
                intent.putExtra("end", currentYMD);
                startActivity(intent);
                break;
            case R.id.rl_day_warn:
                // The daily range uses today's date as both start and end.
                Intent intent2 = new Intent(actvity, WarnListActivity.class);
                String currentYMD1 = DateUtils.getCurrentYMD();
                intent2.putExtra("start", currentYMD1);
                intent2.putExtra("end", currentYMD1);
                startActivity(intent2);
                break;
        }
    }

    //查询项目列表
    private void getProjectList() {
        // Zero ids become empty strings and others their decimal text; for example, provinceId 11
        // with cityId 0 sends province "11" and city "".
        String province = "";
        if (provinceId != 0) {
            province = province + provinceId;
        }
        String city = "";
        if (cityId != 0) {
            city = city + cityId;
        }

        String area = "";
        if (areaId != 0) {
            area = area + areaId;
        }
        // Final copies let the callback tell whether this particular request had no region filter,
        // even if the fields change before the response arrives.
        final String finalProvince = province;
        final String finalCity = city;
        final String finalArea = area;
        Http.getHttpService().getProjectList(
                new ProjectListRequestBean(province, city, area, projectName, "1", "100"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProjectListBean>() {
                    @Override
                    public void onCompleted() {
                        // Every callback stops the refresh spinner, so it stops whether the stream
                        // emits, completes or fails.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(ProjectListBean projectListBean) {
                        swipeRefreshLayout.setRefreshing(false);
                        // Both the response code and the success flag must pass; a null result
                        // leaves the shown list unchanged.
                        if (projectListBean.code == Constant.SUCCESSCODE && projectListBean.isSuccess()) {
                            if (projectListBean.getResult() != null) {
                                data.clear();
                                data.addAll(projectListBean.getResult().getRecords());
                                adapter.notifyDataSetChanged();

                                // The keyword may still be set here; only the region filter
                                // decides whether allProjectData is replaced.
                                if (TextUtils.isEmpty(finalProvince) && TextUtils.isEmpty(finalCity) && TextUtils.isEmpty(finalArea)) {
                                    allProjectData.clear();
                                    allProjectData.addAll(projectListBean.getResult().getRecords());
                                }
                            }
                        }

                    }
                });

    }

    /**
     * id is the tapped view's id; it is carried to the popup to decide which level is filled and
     * which label the dropdown anchors to.
     */
    private void getRegion(int id) {
        Http.getHttpService()
                .getRegion(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegionListBean>() {

                    @Override
                    public void onNext(RegionListBean regionListBean) {
                        // A failing code or an error shows no popup.
                        if (regionListBean.code == Constant.SUCCESSCODE && regionListBean.isSuccess()) {
                            showRegionListPop(regionListBean.getResult(), id);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    /**
     * Each region becomes a key/value pair of region id and region name for ListSelectPop.
     */
    private void showRegionListPop(List<RegionListBean.RegionInfo> result, int id) {
        List<KeyValueModle> pickData = new ArrayList<>();
        for (RegionListBean.RegionInfo region : result) {
            pickData.add(new KeyValueModle(region.getRegionId(), region.getRegionName()));
        }
        ListSelectPop pop = new ListSelectPop(actvity, pickData);
        pop.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setXselectListener(new XselectListener() {
            @Override
            public void onSelect(KeyValueModle modle) {

                // Choosing a level resets every level below it to 0 with its placeholder text, so
                // a city from an earlier province is never sent with a new one.
                if (id == R.id.tv_province) {
                    provinceId = modle.getKey();
                    tvProvince.setText(modle.getValue());
                    cityId = 0;
                    tvCity.setText("城市");
                    areaId = 0;
                    tvCounty.setText("县区");
                } else if (id == R.id.tv_city) {
                    cityId = modle.getKey();
                    tvCity.setText(modle.getValue());
                    areaId = 0;
                    tvCounty.setText("县区");
                } else if (id == R.id.tv_county) {
                    areaId = modle.getKey();
                    tvCounty.setText(modle.getValue());
                }

                // Every selection reloads the list with the updated filter.
                getProjectList();
            }
        });
        // The dropdown appears under the label that was tapped.
        if (id == R.id.tv_province) {
            pop.showAsDropDown(tvProvince);
        } else if (id == R.id.tv_city) {
            pop.showAsDropDown(tvCity);
        } else if (id == R.id.tv_county) {
            pop.showAsDropDown(tvCounty);
        }
    }

    private void getFiveSum() {
        Http.getHttpService().getHomeFiveSum(UserHelper.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeFiveSumBean>() {
                    @Override
                    public void onNext(HomeFiveSumBean homeFiveSumBean) {
                        // Each count passes through StringUtils.nullToLine before display. On
                        // failure the server message is toasted; the + "" turns a null message
                        // into the text "null".
                        if (homeFiveSumBean.code == Constant.SUCCESSCODE && homeFiveSumBean.isSuccess()) {
                            tvAllProjectNum.setText(StringUtils.nullToLine(homeFiveSumBean.getResult().getProjetNum()));
                            tvAllDeviceNum.setText(StringUtils.nullToLine(homeFiveSumBean.getResult().getDeviceNum()));
                            tvOnlineDeviceNum.setText(StringUtils.nullToLine(homeFiveSumBean.getResult().getOnlineDeviceNum()));
                            tvMonthWarnNum.setText(StringUtils.nullToLine(homeFiveSumBean.getResult().getMonthPoliceNum()));
                            tvDayWarnNum.setText(StringUtils.nullToLine(homeFiveSumBean.getResult().getDayPoliceNum()));
                        } else {
                            ToastUtils.showToast(actvity, homeFiveSumBean.getMessage() + "");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
    /*
    刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String flag) {
        // Either flag reloads only the project list, not the summary counts; any other string is
        // ignored.
        if (flag.equals("refreshWarn") || flag.equals("refreshProject")) {
            getProjectList();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so the map view can store its own state in the same bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Unregistering pairs with the register call in initViews, so EventBus drops its reference
        // to this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


}
