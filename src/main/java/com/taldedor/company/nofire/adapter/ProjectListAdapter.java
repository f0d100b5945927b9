/*
 * Shows each project as a row with its name, location, build time and a summary of device, alarm,
 * handling and maintenance counts. Rows can be expanded to reveal that detail block. The expanded
 * state is kept on each record's project object rather than on the view, so it survives row
 * recycling and is restored on every bind. Tapping the expand control flips that state and redraws
 * the list, while tapping the row opens ProjectDetailActivity with the record.
 */
package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.project.ProjectDetailActivity;
import com.taldedor.company.nofire.resultbean.ProjectListBean;

import java.util.List;

public class ProjectListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * getView reads these records directly, and the expand toggle writes its flag into them, so
     * the state lives in the caller's objects.
     */
    private List<ProjectListBean.Records> data;

    public ProjectListAdapter(Activity activity, List<ProjectListBean.Records> data) {
        this.activity = activity;
        this.data = data;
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
        // Inflate and cache the views only when nothing is recycled; otherwise take the holder
        // from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_project_list, null);
            holder.tvProjectName = view.findViewById(R.id.tv_project_name);
            holder.rlDown = view.findViewById(R.id.rl_down);
            holder.imageDown = view.findViewById(R.id.image_down);
            holder.tvDown = view.findViewById(R.id.tv_down);
            holder.layoutShowMore = view.findViewById(R.id.layout_show_more);
            holder.tvAddress = view.findViewById(R.id.tv_address);
            holder.tvTime = view.findViewById(R.id.tv_time);
            holder.tvDeviceSum = view.findViewById(R.id.tv_device_sum);
            holder.tvOnlineDeviceSum = view.findViewById(R.id.tv_online_device_sum);
            holder.tvOnlineRate = view.findViewById(R.id.tv_online_rate);
            holder.tvMonthWarnSum = view.findViewById(R.id.tv_month_warn_num);
            holder.tvHandleSum = view.findViewById(R.id.tv_handle_sum);
            holder.tvHandleRate = view.findViewById(R.id.tv_handle_rate);
            holder.tvUnhandleSum = view.findViewById(R.id.tv_unhandle_sum);
            holder.tvWeibaoSum = view.findViewById(R.id.tv_weibao_sum);
            holder.tvTodayWarnSum = view.findViewById(R.id.tv_today_warn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ProjectListBean.Records item = data.get(i);
        // Every bind reads both getAiproject() and getProjectListDataSummaryVO(), so each record
        // needs both set. The empty-string prefix converts the counts to text.
        holder.tvProjectName.setText("" + item.getAiproject().getProjectname());
        holder.tvAddress.setText("地点：" + item.getAiproject().getAddress());
        holder.tvTime.setText("建设时间：" + item.getAiproject().getCreatetime());
        holder.tvDeviceSum.setText("" + item.getProjectListDataSummaryVO().getDeviceNum());
        holder.tvOnlineDeviceSum.setText("" + item.getProjectListDataSummaryVO().getOnlineDeviceNum());
        // Rates are printed as received with a percent sign appended, so 85 shows as 85%; no
        // rounding or scaling happens here.
        holder.tvOnlineRate.setText(item.getProjectListDataSummaryVO().getOnlineDeviceRate() + "%");
        holder.tvMonthWarnSum.setText("" + item.getProjectListDataSummaryVO().getMonthPoliceNum());
        holder.tvHandleSum.setText("" + item.getProjectListDataSummaryVO().getProcessedNum());
        holder.tvHandleRate.setText(item.getProjectListDataSummaryVO().getProcessedRate() + "%");
        holder.tvUnhandleSum.setText("" + item.getProjectListDataSummaryVO().getUntreatedNum());
        holder.tvWeibaoSum.setText("" + item.getProjectListDataSummaryVO().getMaintenanceNum());
        holder.tvTodayWarnSum.setText("" + item.getProjectListDataSummaryVO().getDayPoliceNum());
        // Both branches set rotation, label and visibility because a recycled row may still show
        // another project's state. Expanded turns the arrow 180 degrees and labels the control 收起
        // (collapse); collapsed resets the arrow to 0 and the label to 展开 (expand).
        if (item.getAiproject().isExpand()) {
            holder.imageDown.setRotation(180);
            holder.tvDown.setText("收起");
            holder.layoutShowMore.setVisibility(View.VISIBLE);
        } else {
            holder.imageDown.setRotation(0);
            holder.tvDown.setText("展开");
            holder.layoutShowMore.setVisibility(View.GONE);
        }
        // Recreated on each bind, this listener inverts the record's flag and calls
        // notifyDataSetChanged, so the next getView applies the new state.
        holder.rlDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data.get(i).getAiproject().setExpand(!item.getAiproject().isExpand());
                notifyDataSetChanged();
            }
        });
        // The record is put in the Intent under the key project, which requires Records to be
        // Serializable or Parcelable for putExtra to accept it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ProjectDetailActivity.class);
                intent.putExtra("project", item);
                activity.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder {
        TextView tvProjectName, tvDown, tvAddress, tvTime, tvDeviceSum, tvOnlineDeviceSum, tvOnlineRate, tvMonthWarnSum
                , tvHandleSum, tvHandleRate, tvUnhandleSum, tvWeibaoSum, tvTodayWarnSum;
        RelativeLayout rlDown;
        ImageView imageDown;
        LinearLayout layoutShowMore;
    }
}
