/*
 * Lists the device actions of a linkage, one row per task, showing device id and number, line
 * name, an action label with an icon, and any alarm value. When deletion is enabled at
 * construction, tapping a row's delete icon removes that task from the caller's list and redraws.
 * No request is sent, so the change stays local until the caller uses the list.
 */
package com.taldedor.company.nofire.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.requestbean.AddLinkageRequestBean;

import java.util.List;

public class LinkageTaskListAdapter extends BaseAdapter {

    private List<AddLinkageRequestBean.LinkageTask> data;
    private Context context;
    /**
     * This is fixed at construction and has no setter, so the delete icons stay shown or hidden
     * for the whole life of the adapter.
     */
    private boolean isShowDelete;

    public LinkageTaskListAdapter(Context context, List<AddLinkageRequestBean.LinkageTask> data, boolean isShowDelete) {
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
        AddLinkageRequestBean.LinkageTask item = data.get(i);
        holder.tvDevice.setText(item.getDevId()+"("+item.getDevNum()+")");
        holder.tvRoadName.setText(item.getLineName());
        if (isShowDelete) {
            holder.imageDelete.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the same
            // in both modes.
            holder.imageDelete.setVisibility(View.INVISIBLE);
        }
        String describe = "";
        // Action 1 closes (合闸) and 0 opens (分闸), while -1 means no action (无动作) and still uses the
        // on icon. Any other value leaves the label empty and the icon as the recycled row last
        // had it.
        switch (item.getAction()) {
            case 1:
                describe = "合闸";
                holder.imageDescribe.setBackgroundResource(R.mipmap.switch_on);
                break;
            case 0:
                describe = "分闸";
                holder.imageDescribe.setBackgroundResource(R.mipmap.switch_off);
                break;
            case -1:
                describe = "无动作";
                holder.imageDescribe.setBackgroundResource(R.mipmap.switch_on);
                break;
        }
        // A non-empty alarm value follows the label after a space, so 分闸 with an alarm value of 30
        // shows as 分闸 30.
        if (!TextUtils.isEmpty(item.getAlarmValue())) {
            holder.tvDescribe.setText(describe + " " + item.getAlarmValue());
        } else {
            holder.tvDescribe.setText(describe);
        }
        // Attached on every bind so that a recycled icon removes the item now shown in this row.
        holder.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
