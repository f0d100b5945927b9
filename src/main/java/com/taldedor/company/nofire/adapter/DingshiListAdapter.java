/*
 * Shows schedule entries as rows with a time, a repeat description, an on or off action and a
 * delete button. getView inflates a new row on every call. Deleting depends on whether the entry
 * has a schedule ID. With an ID, deleteDingshi sends a DELETE request and removes the entry only
 * after the server confirms. Without one, it is dropped from the list at once. Both paths refresh
 * through notifyDataSetChanged.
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

import com.alibaba.fastjson2.JSON;
import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.OkHttpUtil;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.resultbean.DingshiListBean;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;

public class DingshiListAdapter extends BaseAdapter {
    private Activity activity;
    private List<DingshiListBean.DingshiInfo> data;

    public DingshiListAdapter(Activity activity, List<DingshiListBean.DingshiInfo> data) {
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
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_dingshi_list, null);
        TextView tvTime = convertView.findViewById(R.id.tv_time);
        TextView tvRepeat = convertView.findViewById(R.id.tv_repeat);
        TextView tvStatus = convertView.findViewById(R.id.tv_status);
        ImageView imageDelete = convertView.findViewById(R.id.image_delete);

        DingshiListBean.DingshiInfo info = data.get(position);
        tvTime.setText(info.getScheduleTimeFront());
        // Schedule type 1 is shown as single-run "单次". Any other type reads the repeat string,
        // which must then be non-null because contains is called on it.
        if (info.getScheduleType() == 1) {
            tvRepeat.setText("单次");
        } else {
            // A repeat string with no '0' character is shown as "每天". This includes "1111111" and
            // also an empty string.
            if (!info.getScheduleRepeat().contains("0")) {
                tvRepeat.setText("每天");
            } else {
                String weekText = "";
                // Each character index is one weekday, with index 0 as Sunday and 1 to 6 as Monday
                // to Saturday. Only characters equal to "1" count. "0100010" gives "周一,周五". A "1"
                // at index 7 or beyond falls to the default and adds another "周日".
                for (int i = 0; i < info.getScheduleRepeat().length(); i++) {
                    if (String.valueOf(info.getScheduleRepeat().charAt(i)).equals("1")) {
                        String week = "周日";
                        switch (i) {
                            case 1:
                                week = "周一";
                                break;
                            case 2:
                                week = "周二";
                                break;
                            case 3:
                                week = "周三";
                                break;
                            case 4:
                                week = "周四";
                                break;
                            case 5:
                                week = "周五";
                                break;
                            case 6:
                                week = "周六";
                                break;
                        }
                        // The first day starts the text and later days are joined with a comma, so
                        // there is no leading separator.
                        if (TextUtils.isEmpty(weekText)) {
                            weekText = week;
                        } else {
                            weekText = weekText + "," + week;
                        }
                    }
                }
                tvRepeat.setText(weekText);
            }
        }
        // Operation 1 is shown as "开", and every other value as "关".
        if (info.getScheduleOperation() == 1) {
            tvStatus.setText("开");
        } else {
            tvStatus.setText("关");
        }
        imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry with a schedule ID exists on the server and is removed only after the
                // request succeeds. An entry without one exists only in this list, so it is
                // removed by index at once.
                if (!TextUtils.isEmpty(info.getScheduleId())) {
                    deleteDingshi(info);
                } else {
                    data.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    private void deleteDingshi(DingshiListBean.DingshiInfo info) {
        // An empty form body is built because the DELETE helper takes a body. The schedule ID goes
        // only in the URL path.
        FormBody body = new FormBody.Builder().build();
        OkHttpUtil.OkHttpDelete(activity, Constant.BASE_URL + "dgj/schedule/" + info.getScheduleId(), body, new OkHttpUtil.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                // Both the success flag and a code equal to Constant.SUCCESSCODE are required.
                // Otherwise the server message is shown; a null message appears as the text "null"
                // because of the "" concatenation.
                if (baseBean.isSuccess() && baseBean.getCode() == Constant.SUCCESSCODE) {
                    ToastUtils.showToast(activity, "删除成功");
                    // DingshiListAdapter.this is needed because the callback's parameter named
                    // data hides the field. Removal goes by object rather than position, so the
                    // right entry is found even if rows shifted while the request ran.
                    DingshiListAdapter.this.data.remove(info);
                    notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(activity, baseBean.getMessage() + "");
                }
            }

            @Override
            public void OnFailure(IOException e) {
                // On a network failure the entry stays in the list and only a failure toast is
                // shown.
                ToastUtils.showToast(activity, "操作失败");
            }
        });
    }
}
