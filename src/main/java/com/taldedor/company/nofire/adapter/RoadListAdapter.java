package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.resultbean.DeviceLiveStatusBean;

import java.util.List;

/**
 * Grid cells of a device's lines: the line name, whether it is on or off, and a highlight for the
 * lines whose select flag is set. Callers change the flags in the list they passed and then call
 * notifyDataSetChanged.
 */
public class RoadListAdapter extends BaseAdapter {

    private Activity activity;
    private List<DeviceLiveStatusBean.RoadInfo> data;

    public RoadListAdapter(Activity activity, List<DeviceLiveStatusBean.RoadInfo> data) {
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_road_list, null);
            holder.layout = convertView.findViewById(R.id.layout_road);
            holder.tvName = convertView.findViewById(R.id.tv_road_name);
            holder.tvState = convertView.findViewById(R.id.tv_road_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DeviceLiveStatusBean.RoadInfo info = data.get(position);
        holder.tvName.setText("" + info.getLineName());
        // lineState "1" is on; anything else, including a missing state, is shown as off.
        boolean on = "1".equals(info.getLineState());
        holder.tvState.setText(on ? "已通" : "已断");
        if (info.isSelect()) {
            holder.layout.setBackgroundResource(R.drawable.bg_road_select);
            holder.tvName.setTextColor(activity.getResources().getColor(R.color.white));
            holder.tvState.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.layout.setBackgroundResource(R.drawable.bg_road_normal);
            holder.tvName.setTextColor(activity.getResources().getColor(R.color.clolor_666666));
            holder.tvState.setTextColor(activity.getResources().getColor(on ? R.color.clolor_kai : R.color.clolor_guan));
        }
        return convertView;
    }

    class ViewHolder {
        View layout;
        TextView tvName;
        TextView tvState;
    }
}
