package com.taldedor.company.nofire.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.requestbean.AddLinkageRequestBean;

import java.util.List;

/**
 * Shows the conditions of a linkage: device, line and the alarm type that triggers it. When
 * isShowDelete is set, each row can be removed locally, with no server call.
 */
public class RequireListAdapter extends BaseAdapter {

    private List<AddLinkageRequestBean.LinkageRequire> data;
    private Context context;
    private boolean isShowDelete;

    public RequireListAdapter(Context context, List<AddLinkageRequestBean.LinkageRequire> data, boolean isShowDelete) {
        this.context = context;
        this.data = data;
        this.isShowDelete = isShowDelete;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_require_list, null);
            holder.tvDevice = view.findViewById(R.id.tv_device);
            holder.tvRoadName = view.findViewById(R.id.tv_road_name);
            holder.tvDescribe = view.findViewById(R.id.tv_describe);
            holder.imageDescribe = view.findViewById(R.id.image_describe);
            holder.imageDelete = view.findViewById(R.id.image_delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AddLinkageRequestBean.LinkageRequire item = data.get(i);
        holder.tvDevice.setText(item.getDevId() + "(" + item.getDevNum() + ")");
        holder.tvRoadName.setText(item.getLineName());
        // A condition has no switch action, so the action icon of the shared row is not shown.
        holder.imageDescribe.setVisibility(View.GONE);
        holder.tvDescribe.setText(item.getAlarmValue());
        if (isShowDelete) {
            holder.imageDelete.setVisibility(View.VISIBLE);
        } else {
            holder.imageDelete.setVisibility(View.INVISIBLE);
        }
        holder.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes from the caller's own list, which its save check counts.
                data.remove(item);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    class ViewHolder {
        TextView tvDevice, tvRoadName, tvDescribe;
        ImageView imageDescribe, imageDelete;
    }

}
