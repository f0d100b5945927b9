/*
 * Shows WeekModle items in item_week_list rows, each with the day's text and an on/off image taken
 * from its select flag. The adapter only reads the shared list. The image follows the flag as it
 * stands at each bind, so updates appear once the adapter is refreshed.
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
import com.taldedor.company.nofire.resultbean.WeekModle;

import java.util.List;

/**
 * One row per weekday with a tick when the day repeats. The caller flips the flags.
 */
public class WeekListAdapter extends BaseAdapter {

    private Activity activity;
    private List<WeekModle> data;

    public WeekListAdapter(Activity activity, List<WeekModle> data) {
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
        // New rows are inflated and their two views cached in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_week_list, null);
            holder.tvWeek = convertView.findViewById(R.id.tv_week);
            holder.imageSelect = convertView.findViewById(R.id.image_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WeekModle item = data.get(position);
        holder.tvWeek.setText(item.getWeek());
        // Both branches set the image, using the same on/off pair as the line picker, so a
        // recycled row never keeps the previous day's tick.
        if (item.isSelect()) {
            holder.imageSelect.setImageResource(R.mipmap.ic_macline_on);
        } else {
            holder.imageSelect.setImageResource(R.mipmap.ic_macline_off);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvWeek;
        ImageView imageSelect;
    }
}
