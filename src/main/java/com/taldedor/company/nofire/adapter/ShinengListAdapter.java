/*
 * Adapts a list of KeyValueModle entries to rows that show each entry's value text next to a
 * switch image. A key of 1 shows the on image and any other key shows the off image. Tapping the
 * image toggles the key on the list's own item object and redraws the list, so the caller's list
 * keeps the toggled state.
 */
package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.resultbean.KeyValueModle;

import java.util.List;

public class ShinengListAdapter extends BaseAdapter {

    private Activity activity;
    private List<KeyValueModle> data;

    public ShinengListAdapter(Activity activity, List<KeyValueModle> data) {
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
        View view;
        // A fresh row is inflated on every call and convertView is ignored, so no view state
        // carries over from a recycled row.
        view = LayoutInflater.from(activity).inflate(R.layout.item_shineng_list, null);
        TextView tv = view.findViewById(R.id.tv);
        ImageView image = view.findViewById(R.id.image);

        final KeyValueModle item = data.get(position);
        tv.setText(item.getValue());
        if (item.getKey() == 1) {
            image.setBackgroundResource(R.mipmap.ic_switch_on);
        } else {
            image.setBackgroundResource(R.mipmap.ic_switch_off);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // (key + 1) % 2 turns 1 into 0 and 0 into 1, and a stray key of 2 becomes 1.
                // notifyDataSetChanged re-runs getView, so the image follows the new key.
                item.setKey((item.getKey() + 1) % 2);
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
