/*
 * Fills a legend of alarm types, each row showing a colour swatch, the type name, a rounded count
 * and a percentage. getView ignores convertView and inflates a new row on every call.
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
import com.taldedor.company.nofire.resultbean.DianqiChartListBean;
import com.taldedor.company.nofire.utils.HomeBottomGetDrawableId;

import java.util.List;

public class DianqiAllWarnTypeAdapter extends BaseAdapter {
    private Context context;

    private List<DianqiChartListBean.Result> data;

    public DianqiAllWarnTypeAdapter(Context context, List<DianqiChartListBean.Result> data) {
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
        convertView = LayoutInflater.from(context).inflate(R.layout.item_all_warn_type_list, null);
        ImageView imageView = convertView.findViewById(R.id.image_color);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvNum = convertView.findViewById(R.id.tv_num);
        TextView tvRate = convertView.findViewById(R.id.tv_rate);

        // The swatch is picked by row position, not by data type. Reordering the list changes
        // which colour each type gets.
        imageView.setBackgroundResource(HomeBottomGetDrawableId.getId(position));
        tvName.setText(data.get(position).getDataType() + "");
        // The count is rounded to the nearest whole number before "条" is appended. A value of 12.6
        // shows as "13条".
        tvNum.setText(Math.round(data.get(position).getNum()) + "条");
        // The rate is shown unrounded, with "%" appended.
        tvRate.setText(data.get(position).getRate() + "%");

        return convertView;
    }
}
