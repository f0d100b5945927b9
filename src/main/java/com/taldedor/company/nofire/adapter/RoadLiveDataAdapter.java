/*
 * Binds each live data entry of a line to one row of item_road_live_data, reading every field
 * straight from the RoadLiveDataBean.Result at that position. State fields are string codes
 * compared against "1", and the line and alarm states also pick a text colour. The readings are
 * printed raw with a label and unit. The list is held by reference, so changes made to it show
 * after notifyDataSetChanged.
 */
package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.resultbean.RoadLiveDataBean;

import java.util.List;

/**
 * One row per live data entry of a line (the main line and its phases): the entry's type, its
 * readings and its switch, remote and alarm states.
 */
public class RoadLiveDataAdapter extends BaseAdapter {

    private Activity activity;
    private List<RoadLiveDataBean.Result> data;

    public RoadLiveDataAdapter(Activity activity, List<RoadLiveDataBean.Result> data) {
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
        // The ten lookups are done once per inflated row and kept in the holder stored as the
        // view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_road_live_data, null);
            holder.tvTypeName = convertView.findViewById(R.id.tv_type_name);
            holder.tvLineState = convertView.findViewById(R.id.tv_line_state);
            holder.tvLoudianliu = convertView.findViewById(R.id.tv_loudianliu);
            holder.tvWendu = convertView.findViewById(R.id.tv_wendu);
            holder.tvDianliu = convertView.findViewById(R.id.tv_dianliu);
            holder.tvDianya = convertView.findViewById(R.id.tv_dianya);
            holder.tvGonglv = convertView.findViewById(R.id.tv_gonglv);
            holder.tvDianliang = convertView.findViewById(R.id.tv_dianliang);
            holder.tvRemoteState = convertView.findViewById(R.id.tv_remote_state);
            holder.tvWarnState = convertView.findViewById(R.id.tv_warn_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RoadLiveDataBean.Result item = data.get(position);
        // The entry's type (main line or a phase) names the row; the line name stands in without it.
        holder.tvTypeName.setText(item.getTypeName() != null ? item.getTypeName() : "" + item.getLineName());
        // 回路状态 0 关闭, 1 打开
        boolean on = "1".equals(item.getLineState());
        // "1".equals tolerates a null state: null, "0" or any other value reads as 已断 with
        // clolor_guan.
        holder.tvLineState.setText(on ? "已通" : "已断");
        // Text and colour come from the same flag, and both are set on every bind because a
        // recycled row keeps the colour it last had.
        holder.tvLineState.setTextColor(activity.getResources().getColor(on ? R.color.clolor_kai : R.color.clolor_guan));
        // Readings are concatenated as the getters return them, with no rounding or formatting,
        // between a label and its unit (mA, °C, A, V, W, kWh).
        holder.tvLoudianliu.setText("漏电流:" + item.getCurrentLoseNum() + "毫安");
        holder.tvWendu.setText("温度:" + item.getTemperNum() + "摄氏度");
        holder.tvDianliu.setText("电流:" + item.getCurrentNum() + "安");
        holder.tvDianya.setText("电压:" + item.getVoltageNum() + "伏");
        holder.tvGonglv.setText("功率:" + item.getKwhNum() + "瓦");
        holder.tvDianliang.setText("累计电量:" + item.getAccumulatedElectricity() + "度");
        // 远程 0 自动, 1 手动
        holder.tvRemoteState.setText("远程:" + ("1".equals(item.getRemoteState()) ? "手动" : "自动"));
        // 报警状态 0 未报警, 1 报警
        if ("1".equals(item.getWarinState())) {
            // The alarm branch and the else branch each set both text and colour, so a row that
            // was red stays correct after recycling.
            holder.tvWarnState.setText("报警");
            holder.tvWarnState.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            holder.tvWarnState.setText("未报警");
            holder.tvWarnState.setTextColor(activity.getResources().getColor(R.color.clolor_666666));
        }
        return convertView;
    }

    /**
     * Plain field holder; one instance lives in each inflated row's tag.
     */
    class ViewHolder {
        TextView tvTypeName;
        TextView tvLineState;
        TextView tvLoudianliu;
        TextView tvWendu;
        TextView tvDianliu;
        TextView tvDianya;
        TextView tvGonglv;
        TextView tvDianliang;
        TextView tvRemoteState;
        TextView tvWarnState;
    }
}
