/*
 * Feeds a list view with the caller's rate entries, one legend row each. The dot takes the entry's
 * drawable, the name falls back to empty text when null, and the share is formatted to one decimal
 * with a percent sign. Rows are recycled through a holder in the view tag.
 */
package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.resultbean.HomeFirstPageRateBean;

import java.util.List;

/**
 * Legend of the alarm/warning type ring: a dot in the entry's ring colour (its resourceId, set by
 * the screen), the type name and its share in percent.
 */
public class HomeBottomWarnListAdapter extends BaseAdapter {

    private Activity activity;
    private List<HomeFirstPageRateBean.HomeFirstPageRateInfo> data;

    public HomeBottomWarnListAdapter(Activity activity, List<HomeFirstPageRateBean.HomeFirstPageRateInfo> data) {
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
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_home_bottom_warn_list, null);
            holder.viewDot = view.findViewById(R.id.view_dot);
            holder.tvName = view.findViewById(R.id.tv_name);
            holder.tvRate = view.findViewById(R.id.tv_rate);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        HomeFirstPageRateBean.HomeFirstPageRateInfo item = data.get(position);
        // Zero is not a valid resource id, so the dot's background is changed only when the entry
        // carries one.
        if (item.getResourceId() != 0) {
            holder.viewDot.setBackgroundResource(item.getResourceId());
        }
        // A null name would show as the text null, so it is swapped for empty text.
        holder.tvName.setText(item.getName() == null ? "" : item.getName());
        // The share comes either as 0..1 or as 0..100, read the same way as the ring does.
        float percentage = item.getPercentage();
        // Values up to 1 are taken as fractions: 0.25 becomes 25 and shows as 25.0%, while 37.5 is
        // above 1 and shows as 37.5%.
        if (percentage <= 1) {
            percentage = percentage * 100;
        }
        // One decimal, rounded, then a literal percent sign: 33.333 shows as 33.3%.
        holder.tvRate.setText(String.format("%.1f%%", percentage));
        return view;
    }

    class ViewHolder {
        View viewDot;
        TextView tvName;
        TextView tvRate;
    }
}
