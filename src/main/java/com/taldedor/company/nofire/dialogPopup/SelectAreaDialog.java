/*
 * Walks the user through a three-level region choice, province, city and county, in a centered
 * full-width dialog. Each level label tap fetches the children of parentId from the server in
 * getRegion, and showRegionListPop refills the one shared ListView so its row taps fill the level
 * named by tvId. The province, city and county fields hold the picks, and OK hands all three to
 * OnAreaSelectListener only when none is null. The province list is fetched as soon as the dialog
 * is built.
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
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.ListSelectAdapter;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.listener.OnAreaSelectListener;
import com.taldedor.company.nofire.resultbean.KeyValueModle;
import com.taldedor.company.nofire.resultbean.RegionListBean;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择省市区
 */
public class SelectAreaDialog extends Dialog {

    private Context context;
    private TextView tvCancel;
    private TextView tvOk;
    private TextView tvProvince;
    private TextView tvCity;
    private TextView tvArea;

    /**
     * Region ID sent as the parent in getRegion; 0 asks for the top level. It is shared state,
     * written both by the label taps and by each row selection.
     */
    private int parentId = 0;

    private OnAreaSelectListener selectListener;

    /**
     * Choosing a higher level clears the lower ones, so these fields never keep a city or county
     * picked under an earlier province or city.
     */
    private KeyValueModle province = null;
    private KeyValueModle city = null;
    private KeyValueModle county = null;

    private ListView lvArea;

    public SelectAreaDialog(Context context, OnAreaSelectListener selectListener) {
        super(context);
        this.context = context;
        this.selectListener = selectListener;
        setContentView(R.layout.dialog_select_area);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.color.transparent);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = display.getWidth();
        window.setAttributes(lp);
    }

    private void initView() {
        tvCancel = this.findViewById(R.id.tv_cancel);
        tvOk = this.findViewById(R.id.tv_ok);
        tvProvince = this.findViewById(R.id.tv_province);
        tvCity = this.findViewById(R.id.tv_city);
        tvArea = this.findViewById(R.id.tv_county);
        lvArea = this.findViewById(R.id.lv_area);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three levels are required; with any one missing, the dialog stays open and
                // only a toast is shown.
                if (province == null || city == null || county == null) {
                    ToastUtils.showToast(context, "请选择完整的省市区地址");
                } else {
                    selectListener.onSelect(province, city, county);
                    dismiss();
                }
            }
        });

        tvProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sets parentId from the level above it: 0 here, the chosen province for
                // the city tap and the chosen city for the county tap. After choosing a province
                // with key 11, for example, the city tap requests getRegion(11), however often it
                // is tapped.
                parentId = 0;
                getRegion(R.id.tv_province);
            }
        });
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (province != null) parentId = province.getKey();
                getRegion(R.id.tv_city);
            }
        });
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (city != null) parentId = city.getKey();
                getRegion(R.id.tv_county);
            }
        });
        // Loads the province list into the ListView at construction, while parentId is still 0.
        getRegion(R.id.tv_province);
    }

    private void getRegion(int tvId) {
        // The request runs on Schedulers.io() and the callbacks on the main thread, which the
        // adapter and TextView updates in showRegionListPop need.
        Http.getHttpService().getRegion(parentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RegionListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request leaves the list showing whatever level it held before.
                ToastUtils.showToast(context, "获取失败");
            }

            @Override
            public void onNext(RegionListBean regionListBean) {
                // Both the code check and isSuccess must pass before the list is replaced; any
                // other response is dropped without a message.
                if (regionListBean.code == Constant.SUCCESSCODE && regionListBean.isSuccess()) {
                    showRegionListPop(regionListBean.getResult(), tvId);
                }
            }
        });
    }

    private void showRegionListPop(List<RegionListBean.RegionInfo> regionInfoList, int tvId) {

        // Each RegionInfo becomes a KeyValueModle with the region ID as key and its name as value,
        // so the adapter and the selection fields share one item type.
        List<KeyValueModle> keyValueModleList = new ArrayList<>();
        for (RegionListBean.RegionInfo info : regionInfoList) {
            keyValueModleList.add(new KeyValueModle(info.getRegionId(), info.getRegionName()));
        }
        ListSelectAdapter adapter = new ListSelectAdapter(context, keyValueModleList);
        // A new adapter and listener replace those of the previous level, so only the latest
        // list's rows respond, and the tvId captured here decides which level they fill.
        lvArea.setAdapter(adapter);
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (tvId) {
                    case R.id.tv_province:
                        // A new province clears city and county and resets their labels to the
                        // placeholder text, and parentId becomes the province key so the next city
                        // fetch lists that province's cities.
                        province = keyValueModleList.get(position);
                        city = null;
                        county = null;
                        tvProvince.setText(keyValueModleList.get(position).getValue());
                        parentId = keyValueModleList.get(position).getKey();
                        tvCity.setText("城市");
                        tvArea.setText("县区");
                        break;
                    case R.id.tv_city:
                        city = keyValueModleList.get(position);
                        county = null;
                        tvCity.setText(keyValueModleList.get(position).getValue());
                        parentId = keyValueModleList.get(position).getKey();
                        tvArea.setText("县区");
                        break;
                    case R.id.tv_county:
                        // The county is the lowest level, so this choice leaves parentId and the
                        // other picks unchanged.
                        county = keyValueModleList.get(position);
                        tvArea.setText(county.getValue());
                        break;
                }
            }
        });
    }
}
