/*
 * Lists a device's lines for the picker from the caller's RoadInfo list, one row each with the
 * line name and a check image. Rows are recycled through a holder in the view tag, and the check's
 * visibility is set on every call.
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
import com.taldedor.company.nofire.resultbean.DeviceLiveStatusBean;

import java.util.List;

/**
 * Rows of a device's lines in the line picker: the line name, with a check mark on the line whose
 * select flag is set (the current pick).
 */
public class RoadDialogListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, read on every getView, so flag changes show after notifyDataSetChanged.
     */
    private List<DeviceLiveStatusBean.RoadInfo> data;

    public RoadDialogListAdapter(Context context, List<DeviceLiveStatusBean.RoadInfo> data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_road_dialog_list, null);
            holder.tvName = convertView.findViewById(R.id.tv_road_name);
            holder.imageSelect = convertView.findViewById(R.id.image_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DeviceLiveStatusBean.RoadInfo info = data.get(position);
        // Concatenation makes the line name into text before setText.
        holder.tvName.setText("" + info.getLineName());
        // INVISIBLE keeps the check's space in the layout, so the name does not shift when the
        // mark toggles. Setting it for both outcomes clears a mark left on a recycled row.
        holder.imageSelect.setVisibility(info.isSelect() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        ImageView imageSelect;
    }
}
