/*
 * Lists devices with a name, number, state icon and a device image loaded over HTTP. getView
 * recycles rows through a ViewHolder kept in the view's tag. Tapping a row first runs a device
 * permission check and only then opens the detail screen. The activity serves as inflater context,
 * Glide lifecycle owner and launcher for the next screen.
 */
package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.device.DeviceDetailActivity;
import com.taldedor.company.nofire.http.InitDevicePermission;
import com.taldedor.company.nofire.listener.OnPermissionResultListener;
import com.taldedor.company.nofire.resultbean.DeviceListBean;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    private Activity activity;
    private List<DeviceListBean.DeviceListInfo> data;

    public DeviceListAdapter(Activity activity, List<DeviceListBean.DeviceListInfo> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A null parent means the item layout's root layout params are not applied. The list
            // view gives the row defaults instead.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_device_list, null);
            holder.imageStatus = convertView.findViewById(R.id.image_status);
            holder.imageIcon = convertView.findViewById(R.id.image_icon);
            holder.tvName = convertView.findViewById(R.id.tv_device_name);
            holder.tvDeviceNumber = convertView.findViewById(R.id.tv_device_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DeviceListBean.DeviceListInfo info = data.get(position);
        holder.tvName.setText(info.getDevName());
        holder.tvDeviceNumber.setText(info.getDevNum());
        // Three-way choice of state icon. State 7 uses icon_offline, state 0 uses
        // icon_device_zhengchang, and any other value uses icon_device_yichang.
        if (info.getDeviceState() == 7) {
            holder.imageStatus.setBackgroundResource(R.mipmap.icon_offline);
        }else {
            if (info.getDeviceState() == 0){
                holder.imageStatus.setBackgroundResource(R.mipmap.icon_device_zhengchang);
            }else {
                holder.imageStatus.setBackgroundResource(R.mipmap.icon_device_yichang);
            }
        }
        // The image address is the fixed host prefix with the record's icon path appended as is. A
        // path of "/a.png" becomes the prefix followed by "/a.png", so the path must carry its own
        // leading slash. Glide loads it asynchronously into the reused ImageView.
        Glide.with(activity).load("http://www.device-images.example" + info.getSimulationIcon()).into(holder.imageIcon);
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The permission check runs before navigation. The detail screen is started only
                // from onSuccess, so the shown code opens nothing on any other result.
                InitDevicePermission.init(info.getDevID(), new OnPermissionResultListener() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(activity, DeviceDetailActivity.class);
                        // The device ID and type number travel as extras under the keys "id" and
                        // "typeNum", taken from the record bound when the row was last drawn.
                        intent.putExtra("id", info.getDevID());
                        intent.putExtra("typeNum", info.getTypeNum());
                        activity.startActivity(intent);
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Holds the four child views of one inflated row so recycled rows skip the lookups.
     */
    class ViewHolder {
        ImageView imageStatus;
        ImageView imageIcon;
        TextView tvDeviceNumber;
        TextView tvName;
    }
}
