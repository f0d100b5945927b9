/*
 * Backs a list view with the caller's device list. Each row shows the device number, name and
 * address, and an on or off image chosen from the item's select flag. Views are recycled through a
 * holder kept in the row's tag, so each call rewrites every field of the row.
 */
package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.resultbean.DeviceListBean;

import java.util.List;

/**
 * Devices whose electric-box password can be changed, each with a tick when selected. The caller
 * toggles the flags and may filter the list it passed in.
 */
public class DianxiangDeviceListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held by reference, so changes the caller makes to this list show after notifyDataSetChanged.
     */
    private List<DeviceListBean.DeviceListInfo> data;

    public DianxiangDeviceListAdapter(Activity activity, List<DeviceListBean.DeviceListInfo> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id marks a row slot, not a device, and can point
        // at another device after the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_dianxiang_device_list, null);
            holder.tvDeviceNum = convertView.findViewById(R.id.tv_device_num);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvAddress = convertView.findViewById(R.id.tv_address);
            holder.imageSelect = convertView.findViewById(R.id.image_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DeviceListBean.DeviceListInfo item = data.get(position);
        // Concatenating with an empty string turns the value into text for setText.
        holder.tvDeviceNum.setText("" + item.getDevNum());
        holder.tvName.setText("" + item.getDevName());
        holder.tvAddress.setText("" + item.getAddress());
        // Both branches set the image, so a recycled row never keeps the previous device's tick.
        if (item.isSelect()) {
            holder.imageSelect.setImageResource(R.mipmap.ic_macline_on);
        } else {
            holder.imageSelect.setImageResource(R.mipmap.ic_macline_off);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvDeviceNum, tvName, tvAddress;
        ImageView imageSelect;
    }
}
