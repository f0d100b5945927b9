/*
 * Lists devices by address with a reading that depends on the type string set through setType.
 * "温度" shows temperature in 摄氏度, and any other value shows leakage current in 毫安. getView recycles
 * rows through a ViewHolder. Only the button area of a row is clickable; it opens
 * WenduHistoryActivity with the project ID, device ID, address and the same type. setType must be
 * called before the list draws any row.
 */
package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.dianqisafe.WenduHistoryActivity;
import com.taldedor.company.nofire.resultbean.DianqiWenduListBean;

import java.util.List;

public class DianqiWenduListAdapter extends BaseAdapter {
    private Activity activity;

    private List<DianqiWenduListBean.Result> data;
    private String projectId;
    /**
     * Stays null until setType is called. getView calls equals on it, so drawing a row before then
     * throws a NullPointerException.
     */
    private String type;

    public DianqiWenduListAdapter(Activity activity, List<DianqiWenduListBean.Result> data, String projectId) {
        this.activity = activity;
        this.data = data;
        this.projectId=projectId;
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
            // A null parent means the item layout's root params are not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_dianqi_wendu_list, null);
            holder = new ViewHolder();
            holder.tvAddress = convertView.findViewById(R.id.tv_address);
            holder.tvType = convertView.findViewById(R.id.tv_type);
            holder.tvNum = convertView.findViewById(R.id.tv_num);
            holder.tvUnit = convertView.findViewById(R.id.tv_unit);
            holder.rlBtn = convertView.findViewById(R.id.rl_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvAddress.setText(data.get(position).getAddress() + "");

        // Only the exact string "温度" selects the temperature branch. Every other type, whatever
        // its text, shows getCurrentlosenum with the 毫安 unit.
        if (type.equals("温度")) {
            holder.tvType.setText(type);
            holder.tvUnit.setText("摄氏度");
            holder.tvNum.setText(data.get(position).getTempernum() + "");
        } else {
            holder.tvType.setText(type);
            holder.tvNum.setText(data.get(position).getCurrentlosenum() + "");
            holder.tvUnit.setText("毫安");
        }
        // The click is attached to rlBtn rather than the whole row. Its listener is replaced on
        // each bind, so it always reads the record at the current position.
        holder.rlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WenduHistoryActivity.class);
                intent.putExtra("projectId", projectId);
                intent.putExtra("devId", data.get(position).getDevid());
                intent.putExtra("address", data.get(position).getAddress());
                // The type is forwarded so the history screen receives the same mode this list was
                // showing.
                intent.putExtra("type", type);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvAddress;
        TextView tvType;
        TextView tvNum;
        TextView tvUnit;
        RelativeLayout rlBtn;
    }

    /**
     * Changing the type does not redraw rows. Call notifyDataSetChanged afterwards if rows are
     * already on screen.
     */
    public void setType(String type) {
        this.type = type;
    }
}
