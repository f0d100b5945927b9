/*
 * Shows one row per line record, with the line name plus a suffix for its product type, and its
 * kWh value. getView ignores convertView and inflates a fresh row with fresh lookups on every
 * call.
 */
package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.resultbean.DeviceRoadDianListBean;

import java.util.List;

public class DeviceRoadDianListAdapter extends BaseAdapter {

    private Activity activity;

    private List<DeviceRoadDianListBean.Result> data;

    public DeviceRoadDianListAdapter(Activity activity, List<DeviceRoadDianListBean.Result> data) {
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
        convertView=LayoutInflater.from(activity).inflate(R.layout.item_device_road_dian_list,null);
        TextView tvRoad=convertView.findViewById(R.id.tv_road);
        TextView tvKwh=convertView.findViewById(R.id.tv_kwh);
        // The suffix stays empty for any product type outside 2 to 5. Type 2 adds "(主路)", and
        // types 3, 4 and 5 add the A, B and C phase labels. For example, line name "L1" with type
        // 4 shows "L1(B相)".
        String s="";
        switch (data.get(position).getProductTypeId()){
            case 2:
                s="(主路)";
                break;
            case 3:
                s="(A相)";
                break;
            case 4:
                s="(B相)";
                break;
            case 5:
                s="(C相)";
                break;
        }
        tvRoad.setText(data.get(position).getLineName()+s);
        // Appending "" makes the kWh value display as text.
        tvKwh.setText(data.get(position).getKwh()+"");
        return convertView;
    }

}
