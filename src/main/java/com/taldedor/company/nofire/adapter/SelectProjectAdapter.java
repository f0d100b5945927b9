/*
 * Binds ProjectListBean.Records to item_select_project rows. Each record carries its project
 * details in a nested Aiproject, and the name and address are read from it.
 */
package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.resultbean.ProjectListBean;

import java.util.List;

/**
 * Project picker rows: name and address. Rows take no clicks themselves; the list's item click
 * returns the chosen project.
 */
public class SelectProjectAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Shared with the caller and only read here.
     */
    private List<ProjectListBean.Records> data;

    public SelectProjectAdapter(Activity activity, List<ProjectListBean.Records> data) {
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
        // view is the row returned: either a fresh inflation, or convertView reused with the
        // holder from its tag.
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_select_project, null);
            holder.tvProjectName = view.findViewById(R.id.tv_project_name);
            holder.tvAddress = view.findViewById(R.id.tv_address);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // None of the record's own fields are shown; getAiproject supplies every displayed value,
        // so each record needs a non-null one.
        ProjectListBean.Aiproject project = data.get(position).getAiproject();
        // The name goes through string concatenation, while a null address is turned into an empty
        // string explicitly.
        holder.tvProjectName.setText("" + project.getProjectname());
        holder.tvAddress.setText(project.getAddress() == null ? "" : project.getAddress());
        return view;
    }

    class ViewHolder {
        TextView tvProjectName;
        TextView tvAddress;
    }
}
