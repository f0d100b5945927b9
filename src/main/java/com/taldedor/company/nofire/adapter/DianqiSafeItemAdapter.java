/*
 * Turns a list of alarm-category labels into tappable entries, each with an icon picked by its
 * exact label text. A tap on the "窃电报警" entry opens QiedianWarnListActivity with just the project
 * ID. Any other entry opens DianqiWarnActivity with its label as title, the full label list minus
 * that category, and the project ID. getView inflates a new row on every call.
 */
package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.dianqisafe.DianqiWarnActivity;
import com.taldedor.company.nofire.activity.dianqisafe.QiedianWarnListActivity;

import java.util.ArrayList;

/**
 * 报警类型入口，点击进入对应的列表
 */
public class DianqiSafeItemAdapter extends BaseAdapter {
    /**
     * The hosting activity inflates rows and starts the next screen.
     */
    private Activity activity;
    /**
     * Labels drive both the icon choice and the navigation branch, so their text must match the
     * case strings exactly.
     */
    private ArrayList<String> data;
    /**
     * The project ID is passed unchanged to whichever screen a tap opens.
     */
    private String projectId;
    public DianqiSafeItemAdapter(Activity activity, ArrayList<String> data, String projectId) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
         convertView = LayoutInflater.from(activity).inflate(R.layout.item_dianqi_safe_title, null);
        ImageView image=convertView.findViewById(R.id.image);
        TextView tv = convertView.findViewById(R.id.tv);
        tv.setText(data.get(position));
        // The switch matches whole strings, so any label not listed, or one that differs slightly,
        // falls to the default security_icon0. That is the same icon as "全部报警".
        switch (data.get(position)) {
            case "全部报警":
                image.setBackgroundResource(R.mipmap.security_icon0);
                break;
            case "漏电报警":
                image.setBackgroundResource(R.mipmap.security_icon3);
                break;
            case "温度报警":
                image.setBackgroundResource(R.mipmap.security_icon5);
                break;
            case "过欠压":
                image.setBackgroundResource(R.mipmap.security_icon8);
                break;
            case "过流过载":
                image.setBackgroundResource(R.mipmap.security_icon9);
                break;
            case "短路报警":
                image.setBackgroundResource(R.mipmap.security_icon7);
                break;
            case "温度":
                image.setBackgroundResource(R.mipmap.security_icon2);
                break;
            case "漏电流":
                image.setBackgroundResource(R.mipmap.security_icon1);
                break;
            case "窃电报警":
                image.setBackgroundResource(R.mipmap.security_icon12);
                break;
                default:
            image.setBackgroundResource(R.mipmap.security_icon0);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check compares the label text, not the position, so the category is found
                // wherever it sits in the list.
                if(data.get(position).equals("窃电报警")) {
                    activity.startActivity(new Intent(activity, QiedianWarnListActivity.class).putExtra("projectId", projectId));
                }else{
                    // The list is copied first so that removing "窃电报警" does not change the
                    // adapter's own list. remove(Object) drops only its first occurrence.
                    ArrayList<String> lists=new ArrayList<>();
                    lists.addAll(data);
                    lists.remove("窃电报警");
                    activity.startActivity(new Intent(activity, DianqiWarnActivity.class).
                            putExtra("title",data.get(position)).putExtra("data",lists).putExtra("projectId",projectId));
                }
            }
        });
        return convertView;
    }
}
