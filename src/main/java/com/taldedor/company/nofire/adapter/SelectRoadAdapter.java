/*
 * Draws a device's lines from DeviceLiveStatusBean.RoadInfo records as rows with a name, a
 * numbered label and an on/off tick image. The select flag is read afresh on each bind, so a
 * refresh shows flag changes made to the shared list; this class never writes them.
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
import com.taldedor.company.nofire.resultbean.DeviceLiveStatusBean;

import java.util.List;

/**
 * Rows of a device's lines with a tick for each selected one. Toggling is done by the caller on
 * the shared list; this only draws it.
 */
public class SelectRoadAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held by reference, so flag changes made to it elsewhere appear on the next refresh.
     */
    private List<DeviceLiveStatusBean.RoadInfo> data;

    public SelectRoadAdapter(Activity activity, List<DeviceLiveStatusBean.RoadInfo> data) {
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_select_road, null);
            holder.tvRoadName = convertView.findViewById(R.id.tv_road_name);
            holder.tvNno = convertView.findViewById(R.id.tv_nno);
            holder.imageSelect = convertView.findViewById(R.id.image_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DeviceLiveStatusBean.RoadInfo item = data.get(position);
        holder.tvRoadName.setText("" + item.getLineName());
        // The label is built from the line number, e.g. nno 2 gives 线路2.
        holder.tvNno.setText("线路" + item.getNno());
        // Both branches set the image, so a recycled row drops the tick of the line it showed
        // before.
        if (item.isSelect()) {
            holder.imageSelect.setImageResource(R.mipmap.ic_macline_on);
        } else {
            holder.imageSelect.setImageResource(R.mipmap.ic_macline_off);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvRoadName, tvNno;
        ImageView imageSelect;
    }
}
