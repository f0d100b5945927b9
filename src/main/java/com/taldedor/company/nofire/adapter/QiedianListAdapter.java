/*
 * Renders each theft-analysis config as one list row, picking labels and units from its type and
 * colours from its alarm flag. Rows are recycled through a holder kept in the tag. For that reason
 * every call sets each text, the second device line's visibility and the alarm colour afresh.
 */
package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.resultbean.QiedianListBean;

import java.util.List;

/**
 * Rows of theft-analysis configs: name, type, the compared device lines, the threshold with its
 * unit, the period, and the alarm the config raised, if any. Row taps are handled by the list's
 * owner.
 */
public class QiedianListAdapter extends BaseAdapter {

    private Activity activity;
    private List<QiedianListBean.QiedianItemBean> data;

    public QiedianListAdapter(Activity activity, List<QiedianListBean.QiedianItemBean> data) {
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_qiedian_list, null);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvType = convertView.findViewById(R.id.tv_type);
            holder.tvDevice1 = convertView.findViewById(R.id.tv_device1);
            holder.tvDevice2 = convertView.findViewById(R.id.tv_device2);
            holder.tvNum = convertView.findViewById(R.id.tv_num);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvAlarm = convertView.findViewById(R.id.tv_alarm);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QiedianListBean.QiedianItemBean item = data.get(position);
        holder.tvName.setText("" + item.getName());
        // Type "1" compares the current of two device lines; any other type checks one line's
        // electricity.
        if ("1".equals(item.getType())) {
            holder.tvType.setText("电流");
            // Example: devNum1 D01 and lineName1 L2 give 设备1：D01(L2); a num of 5 gives 电流差：5安, a
            // current difference in amperes.
            holder.tvDevice1.setText("设备1：" + item.getDevNum1() + "(" + item.getLineName1() + ")");
            holder.tvDevice2.setText("设备2：" + item.getDevNum2() + "(" + item.getLineName2() + ")");
            // Set visible again because a recycled row from the other branch may have hidden it.
            holder.tvDevice2.setVisibility(View.VISIBLE);
            holder.tvNum.setText("电流差：" + item.getNum() + "安");
        } else {
            holder.tvType.setText("电量");
            holder.tvDevice1.setText("设备：" + item.getDevNum1() + "(" + item.getLineName1() + ")");
            // Only one line is compared here, so the second device row is removed from the layout,
            // not left blank.
            holder.tvDevice2.setVisibility(View.GONE);
            // The electricity threshold is shown in 度, the kilowatt-hour unit.
            holder.tvNum.setText("电量：" + item.getNum() + "度");
        }
        // Period as begin 至 end; for example, begin 08:00 and end 18:00 give 08:00 至 18:00.
        holder.tvTime.setText(item.getBeginTime() + " 至 " + item.getEndTime());
        // Only isAlarm "1" counts as alarmed; a null or other value shows 正常 in the normal colour.
        if ("1".equals(item.getIsAlarm())) {
            holder.tvAlarm.setText("" + item.getAlarmTitle());
            // Red marks a raised alarm; the colour is set in both branches so a recycled row does
            // not keep it.
            holder.tvAlarm.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            holder.tvAlarm.setText("正常");
            holder.tvAlarm.setTextColor(activity.getResources().getColor(R.color.clolor_kai));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvType;
        TextView tvDevice1;
        TextView tvDevice2;
        TextView tvNum;
        TextView tvTime;
        TextView tvAlarm;
    }
}
