/*
 * Lists KeyValueModle entries by their value text, one row each, reusing recycled rows through a
 * holder kept in the view's tag. Keys are not shown, so a caller reads the picked entry back with
 * getItem or from its own list at the tapped position.
 */
package com.taldedor.company.nofire.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.resultbean.KeyValueModle;

import java.util.List;

/**
 * One row per choice, showing its value. Rows set no click listener of their own, so the list's
 * item click (in the pop or dialog) receives the tap.
 */
public class ListSelectAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list itself; add or remove items there and call notifyDataSetChanged to
     * refresh.
     */
    private List<KeyValueModle> data;

    public ListSelectAdapter(Context context, List<KeyValueModle> data) {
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
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // The holder is stored in the tag so later calls on a recycled row skip findViewById.
            view = LayoutInflater.from(context).inflate(R.layout.item_list_select, null);
            holder.tvValue = view.findViewById(R.id.tv_value);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.tvValue.setText("" + data.get(position).getValue());
        return view;
    }

    class ViewHolder {
        TextView tvValue;
    }
}
