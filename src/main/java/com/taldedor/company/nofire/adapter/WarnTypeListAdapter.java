/*
 * Lists WarnTypeListBean.Alarm entries as single-text rows showing each entry's value. Rows are
 * recycled through a ViewHolder stored in the view tag, so the list's items are inflated only once
 * each.
 */
package com.taldedor.company.nofire.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.resultbean.WarnTypeListBean;

import java.util.List;

public class WarnTypeListAdapter extends BaseAdapter {

    private Context context;
    private List<WarnTypeListBean.Alarm> data;

    public WarnTypeListAdapter(Context context, List<WarnTypeListBean.Alarm> data) {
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
        // A null convertView means no row is available for reuse. The row is then inflated and its
        // text view is cached in the tag, and later calls only read the tag back.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_warn_type_list, null);
            holder.tvValue = view.findViewById(R.id.tv_value);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // The text is rewritten on every bind so a reused row never shows an old value. The ""
        // prefix renders a null value as "null" and turns any non-string value into text.
        holder.tvValue.setText("" + data.get(position).getValue());
        return view;
    }

    /**
     * Holds the single text view looked up when the row was inflated.
     */
    class ViewHolder {
        TextView tvValue;
    }
}
