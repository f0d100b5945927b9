/*
 * Renders WeibaoListBean.Records entries as rows of device number, person, phone, solve result and
 * maintenance date. A row is inflated only when no convertView is offered, and its five text views
 * are cached in a ViewHolder stored as the view tag. All five fields are rewritten on every bind,
 * so recycled rows never show a previous record's data.
 */
package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.resultbean.WeibaoListBean;

import java.util.List;

public class WeibaoListAdapter extends BaseAdapter {

    private Activity activity;
    private List<WeibaoListBean.Records> data;

    public WeibaoListAdapter(Activity activity, List<WeibaoListBean.Records> data) {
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
        // On reuse, the holder is read back from the tag that was set when the row was first
        // inflated, so the tag must always hold this adapter's ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_weibao_list, null);
            holder.tvDeviceNum = view.findViewById(R.id.tv_device_num);
            holder.tvPeople = view.findViewById(R.id.tv_people);
            holder.tvphone = view.findViewById(R.id.tv_phone);
            holder.tvHandleResult = view.findViewById(R.id.tv_handle_result);
            holder.tvTime = view.findViewById(R.id.tv_time);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Each value is concatenated with "" so that a null field shows as "null" and any
        // non-string field becomes text, instead of passing null to setText.
        WeibaoListBean.Records item = data.get(position);
        holder.tvDeviceNum.setText("" + item.getDevNum());
        holder.tvPeople.setText("" + item.getProuserName());
        holder.tvphone.setText("" + item.getProuserphone());
        holder.tvHandleResult.setText("" + item.getSolveresult());
        holder.tvTime.setText("" + item.getMaintenancedate());
        return view;
    }

    /**
     * Caches the five text views of an inflated row, which avoids repeating findViewById on every
     * scroll.
     */
    class ViewHolder {
        TextView tvDeviceNum;
        TextView tvPeople;
        TextView tvphone;
        TextView tvHandleResult;
        TextView tvTime;
    }
}
