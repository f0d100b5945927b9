/*
 * Binds device records from a shared DeviceListBean list to item_select_device rows, showing name,
 * number and address and a check image driven by each record's select flag. Nothing here changes
 * the flags, so on each bind the rows only reflect what is already in the list.
 */
package com.taldedor.company.nofire.adapter;

import android.content.Context;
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
 * Device rows to pick from: name, number and address, with a check mark on the devices whose
 * select flag is set. Clicks are handled by the list's owner.
 */
public class SelectDeviceListAdapter extends BaseAdapter {

    /**
     * This is only used to get a LayoutInflater, so any Context works, unlike the Activity the
     * other adapters take.
     */
    private Context context;
    private List<DeviceListBean.DeviceListInfo> data;

    public SelectDeviceListAdapter(Context context, List<DeviceListBean.DeviceListInfo> data) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_device, null);
            holder.tvName = convertView.findViewById(R.id.tv_device_name);
            holder.tvNumber = convertView.findViewById(R.id.tv_device_number);
            holder.tvAddress = convertView.findViewById(R.id.tv_address);
            holder.imageSelect = convertView.findViewById(R.id.image_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DeviceListBean.DeviceListInfo info = data.get(position);
        // All three texts are set on every bind, null ones as empty strings, so a recycled row
        // shows nothing of the device it held before.
        holder.tvName.setText(info.getDevName() == null ? "" : info.getDevName());
        holder.tvNumber.setText(info.getDevNum() == null ? "" : info.getDevNum());
        holder.tvAddress.setText(info.getAddress() == null ? "" : info.getAddress());
        // INVISIBLE rather than GONE keeps the check mark's space, so the texts do not shift when
        // a device is selected or cleared.
        holder.imageSelect.setVisibility(info.isSelect() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvNumber;
        TextView tvAddress;
        ImageView imageSelect;
    }
}
