/*
 * Binds each timed switching entry to one row showing its address, device number, line name,
 * switch action, sunrise or sunset trigger and repeat days. getView recycles rows through a
 * ViewHolder kept in the view's tag. The isShow flag, set by setIsShow, decides whether each row
 * shows a selection icon that reflects the entry's own select state.
 */
package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.resultbean.JingweiTimingBean;
import com.taldedor.company.nofire.utils.StringUtils;

import java.util.List;

public class JingweiTimingAdapter extends BaseAdapter {

    /**
     * Held by reference, since the constructor only assigns it, so changes the caller makes to the
     * list appear after the next refresh; getCount and getView read it directly.
     */
    private List<JingweiTimingBean.Result> data;
    private Activity context;
    /**
     * Selection mode starts false, so the selection icons are hidden until setIsShow(true) and a
     * refresh.
     */
    private boolean isShow = false;

    public JingweiTimingAdapter(Activity context, List<JingweiTimingBean.Result> data) {
        this.context = context;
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
        // A null view means no recycled row is available, so the layout is inflated once and its
        // child views are cached in a ViewHolder stored as the tag; later binds reuse those
        // lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_jingwei_timing_list, null);
            holder.tvAddress = view.findViewById(R.id.tv_address);
            holder.tvDevice = view.findViewById(R.id.tv_device);
            holder.tvRoad = view.findViewById(R.id.tv_road);
            holder.tvAction = view.findViewById(R.id.tv_action);
            holder.tvRepeat = view.findViewById(R.id.tv_repeat);
            holder.tvTime = view.findViewById(R.id.tv_time);
            holder.imageSelect = view.findViewById(R.id.image_select);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        JingweiTimingBean.Result item = data.get(i);
        // Both branches set the icon explicitly because a recycled row may still carry the
        // previous entry's icon or visibility.
        if (isShow) {
            holder.imageSelect.setVisibility(View.VISIBLE);
            if (item.isSelect()) {
                holder.imageSelect.setBackgroundResource(R.mipmap.ic_macline_on);
            } else {
                holder.imageSelect.setBackgroundResource(R.mipmap.ic_macline_off);
            }
        } else {
            holder.imageSelect.setVisibility(View.GONE);
        }
        // Concatenating with an empty string turns numbers into text, and a null value shows as
        // the word null.
        holder.tvAddress.setText("" + item.getAddress());
        holder.tvDevice.setText("" + item.getDevNumber());
        holder.tvRoad.setText("" + StringUtils.nullToNull(item.getLineName()));
        // Only the code a1 selects the close label (合闸); any other action value shows the open
        // label (分闸). The trigger type below follows the same rule, with a1 giving sunrise and
        // anything else sunset.
        if (item.getAction().equals("a1")) {
            holder.tvAction.setText("合闸");
        } else {
            holder.tvAction.setText("分闸");
        }
        if (item.getType().equals("a1")) {
            holder.tvTime.setText("日出触发");
        } else {
            holder.tvTime.setText("日落触发");
        }
        String repeat = item.getRepeat();
        String show = "";
        // A repeat string with no 0 in it, including an empty one, is shown as every day (每天).
        if (!repeat.contains("0")) {
            holder.tvRepeat.setText("每天");
        } else {
            // Each character position is a weekday: positions 1 to 6 map to Monday through
            // Saturday, and position 0 or any position past 6 maps to Sunday. Only characters
            // equal to 1 are listed, joined by commas, so 0110000 gives 一,二 and 1000000 gives 日.
            for (int j = 0; j < repeat.length(); j++) {
                if (String.valueOf(repeat.charAt(j)).equals("1")) {
                    String day = "";
                    switch (j) {
                        case 1:
                            day = "一";
                            break;
                        case 2:
                            day = "二";
                            break;
                        case 3:
                            day = "三";
                            break;
                        case 4:
                            day = "四";
                            break;
                        case 5:
                            day = "五";
                            break;
                        case 6:
                            day = "六";
                            break;
                        default:
                            day = "日";
                            break;
                    }
                    if (TextUtils.isEmpty(show)) {
                        show = day;
                    } else {
                        show = show + "," + day;
                    }
                }
            }
            holder.tvRepeat.setText(show);
        }
        return view;
    }

    /**
     * Only stores the flag, and rows change on their next getView, so the caller must refresh the
     * list, for example with notifyDataSetChanged, for the icons to appear or disappear.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    class ViewHolder {
        TextView tvAddress, tvDevice, tvRoad, tvAction, tvRepeat, tvTime;
        ImageView imageSelect;
    }

}
