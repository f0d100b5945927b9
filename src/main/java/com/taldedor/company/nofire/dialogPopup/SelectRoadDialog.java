/*
 * Shows a centred, full-width dialog that lists a device's lines and marks the one whose lineId
 * matches the current roadInfo as selected. The constructor sets the content view and calls
 * initView at once. initView fills the list from the list passed in, or, when that list is null or
 * empty, from a live-status request whose result replaces roadInfoList. onCreate only adjusts the
 * window's gravity, background and width. A tap hands the tapped entry to the listener and then
 * dismisses the dialog.
 */
package com.taldedor.company.nofire.dialogPopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.RoadDialogListAdapter;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.listener.OnSelectRoadListener;
import com.taldedor.company.nofire.resultbean.DeviceLiveStatusBean;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择线路
 */
public class SelectRoadDialog extends Dialog {
    /**
     * This must be an Activity, because onCreate casts it to reach the window manager.
     */
    private Context context;
    private String deviceId;
    /**
     * Holds the line currently in use; only its lineId is read, to decide which entry gets the
     * select flag.
     */
    private DeviceLiveStatusBean.RoadInfo roadInfo;
    /**
     * The constructor path and the network callback both write this field, and the item click
     * handler indexes into whatever list it holds at the moment of the tap.
     */
    private List<DeviceLiveStatusBean.RoadInfo> roadInfoList;
    private ListView lvRoad;
    private OnSelectRoadListener selectRoadListener;

    public SelectRoadDialog(Context context, String deviceId, DeviceLiveStatusBean.RoadInfo roadInfo, List<DeviceLiveStatusBean.RoadInfo> roadInfoList, OnSelectRoadListener selectRoadListener) {
        super(context);
        this.context = context;
        this.deviceId = deviceId;
        this.roadInfo = roadInfo;
        this.roadInfoList = roadInfoList;
        this.selectRoadListener = selectRoadListener;
        // The layout is set before initView, so findViewById there can resolve lv_road.
        setContentView(R.layout.dialog_select_road);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.color.transparent);
        // A context that is not an Activity throws ClassCastException at this cast.
        WindowManager manager = ((Activity) context).getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width is overridden, to the display's full pixel width; the height keeps the
        // window's existing value.
        params.width = display.getWidth();
        window.setAttributes(params);
    }

    private void initView() {
        lvRoad = findViewById(R.id.lv_road);
        // Suppose entries have lineIds A, B and C and roadInfo has B: only B is flagged. A null or
        // empty list skips the marking and fetches from the server instead.
        if (roadInfoList != null && roadInfoList.size() != 0) {
            for (DeviceLiveStatusBean.RoadInfo bean : roadInfoList) {
                // roadInfo's lineId is the receiver of equals, so roadInfo and its lineId must be
                // non-null here.
                if (roadInfo.getLineId().equals(bean.getLineId())) {
                    bean.setSelect(true);
                } else {
                    bean.setSelect(false);
                }
            }
            // The adapter gets this same list object, so it shows the select flags set just above.
            RoadDialogListAdapter adapter = new RoadDialogListAdapter(context, roadInfoList);
            lvRoad.setAdapter(adapter);
        } else {
            getLiveStatus();
        }

        lvRoad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The position maps straight into roadInfoList because the adapter was built on
                // that same list in the same order.
                selectRoadListener.onSelect(roadInfoList.get(position));
                dismiss();
            }
        });

    }



    /**
     * The request runs on the io scheduler and the result arrives on the main thread, where the
     * ListView may be touched. A failed or unsuccessful response leaves the list unset; a failed one
     * says so.
     */
    private void getLiveStatus() {
        Http.getHttpService().getLiveStatus(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceLiveStatusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(context, "获取失败");
                    }

                    @Override
                    public void onNext(DeviceLiveStatusBean deviceLiveStatusBean) {

                        // Both the code must equal Constant.SUCCESSCODE and the success flag must
                        // be true. Otherwise nothing is shown and no toast appears.
                        if (deviceLiveStatusBean.getCode() == Constant.SUCCESSCODE && deviceLiveStatusBean.isSuccess()) {
                            // A fresh list replaces the field, so later taps index into the
                            // fetched entries.
                            roadInfoList = new ArrayList<>();
                            roadInfoList.clear();
                            roadInfoList.addAll(deviceLiveStatusBean.getResult());

                            // Uses the same marking rule as initView, against the same roadInfo.
                            for (DeviceLiveStatusBean.RoadInfo bean : roadInfoList) {
                                if (roadInfo.getLineId().equals(bean.getLineId())) {
                                    bean.setSelect(true);
                                } else {
                                    bean.setSelect(false);
                                }
                            }
                            RoadDialogListAdapter adapter = new RoadDialogListAdapter(context, roadInfoList);
                            lvRoad.setAdapter(adapter);
                        }

                    }
                });
    }

}
