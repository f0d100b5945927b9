/*
 * Binds device records to list rows, each showing an online or offline header, the address, a kWh
 * reading, a contact name and phone, and the device number. Tapping a row opens
 * DeviceRoadDianListActivity for that device. getView reuses recycled rows through a ViewHolder
 * kept in the view's tag, so child lookups happen only when a row is first inflated. The list is
 * held by reference, so later changes to it appear only after notifyDataSetChanged.
 */
package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.zhihuinengyuan.DeviceRoadDianListActivity;
import com.taldedor.company.nofire.resultbean.DeviceDianListBean;
import com.taldedor.company.nofire.utils.StringUtils;

import java.util.List;

public class DeviceDianListAdapter extends BaseAdapter {

    private Activity activity;

    private List<DeviceDianListBean.Result> data;

    public DeviceDianListAdapter(Activity activity, List<DeviceDianListBean.Result> data) {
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
            // Inflating with a null parent means the list view gives the row default layout params
            // instead of those on the item layout's root.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_device_dian_list, null);
            holder = new ViewHolder();
            holder.rlStatus = convertView.findViewById(R.id.rl_status);
            holder.tvAddress = convertView.findViewById(R.id.tv_address);
            holder.tvStatus = convertView.findViewById(R.id.tv_status);
            holder.tvNumber = convertView.findViewById(R.id.tv_number);
            holder.tvPeople = convertView.findViewById(R.id.tv_people);
            holder.tvPhone = convertView.findViewById(R.id.tv_phone);
            holder.tvDeviceNum = convertView.findViewById(R.id.tv_device_num);
            // Storing the holder in the tag lets a recycled convertView skip the findViewById
            // calls in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DeviceDianListBean.Result info = data.get(position);
        // Only status 7 gets the offline background and text. Every other value, including 0 or
        // any unknown code, is shown as online.
        if (info.getDevStatus() == 7) {
            holder.rlStatus.setBackgroundResource(R.drawable.bg_red_top_cornor);
            holder.tvStatus.setText("离线");
        } else {
            holder.rlStatus.setBackgroundResource(R.drawable.bg_kai_top_cornor);
            holder.tvStatus.setText("在线");
        }
        holder.tvAddress.setText(""+ StringUtils.nullToNull(info.getDevAddress()));
        // Appending "" turns the reading into its string form before display, so setText gets
        // text.
        holder.tvNumber.setText(info.getKwh()+"");
        holder.tvPeople.setText(""+StringUtils.nullToNull(info.getLinkman()));
        holder.tvPhone.setText(""+StringUtils.nullToNull(info.getLinkmanTel()));
        holder.tvDeviceNum.setText(info.getDevNum()+"");

        // The listener is replaced on every bind, so a recycled row always opens the device that
        // is now at this position, not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity( new Intent(activity, DeviceRoadDianListActivity.class).putExtra("devId",info.getDevID()));
            }
        });
        return convertView;
    }

    /**
     * Caches the seven child views of one inflated row so they can be reused.
     */
    class ViewHolder {
        RelativeLayout rlStatus;
        TextView tvAddress;
        TextView tvStatus;
        TextView tvNumber;
        TextView tvPeople;
        TextView tvPhone;
        TextView tvDeviceNum;
    }
}
