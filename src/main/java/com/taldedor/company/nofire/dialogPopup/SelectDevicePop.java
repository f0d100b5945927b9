/*
 * Shows a list of DeviceListBean.DeviceListInfo in a PopupWindow through SelectDeviceListAdapter,
 * inflating the same list layout as the generic key-value picker. Tapping a row passes that device
 * to the listener set with setDeviceSelected and dismisses the popup. That setter has to be called
 * before the first tap, since the click handler calls the listener directly.
 */
package com.taldedor.company.nofire.dialogPopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.SelectDeviceListAdapter;
import com.taldedor.company.nofire.listener.OnSelectDeviceListener;
import com.taldedor.company.nofire.resultbean.DeviceListBean;

import java.util.List;

/**
 * 设备列表选择框
 */
public class SelectDevicePop extends PopupWindow {

    private Context context;
    public View view = null;
    private List<DeviceListBean.DeviceListInfo> data;
    private ListView listView;
    private SelectDeviceListAdapter adapter;
    private OnSelectDeviceListener onSelectDeviceListener;

    public SelectDevicePop(Context context, List<DeviceListBean.DeviceListInfo> data) {
        super(context);
        this.context = context;
        this.data = data;
        view = LayoutInflater.from(context).inflate(R.layout.pop_list_select,null);
        this.setContentView(view);

        initView();
    }

    private void initView() {
        listView = view.findViewById(R.id.lv_select);
        adapter = new SelectDeviceListAdapter(context,data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is read against the same list the adapter was built from, so
                // the device passed on belongs to the tapped row.
                onSelectDeviceListener.onSelect(data.get(position));
                dismiss();
            }
        });
    }

    public void setDeviceSelected(OnSelectDeviceListener onSelectDeviceListener) {
        this.onSelectDeviceListener = onSelectDeviceListener;
    }
}
