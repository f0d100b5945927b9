/*
 * Shows alarm records as rows with a type label, project, address, line, description, date, time
 * and a status icon, where the icon reflects whether the record has an end date. Tapping the icon
 * of an unhandled record runs a per-device permission check. If the check passes and the user's
 * handle-warn flag is "1", a HandleWarnDialog opens, and its confirm click calls handleWarn.
 * handleWarn sends the record's title id to the server. On a success reply it stamps the end date
 * locally, redraws the rows and posts "refreshWarn" on the default EventBus.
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
import com.taldedor.company.nofire.dialogPopup.HandleWarnDialog;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.InitDevicePermission;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.listener.OnPermissionResultListener;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.resultbean.WarnListBean;
import com.taldedor.company.nofire.utils.AppUtils;
import com.taldedor.company.nofire.utils.StringUtils;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WarnListAdapter extends BaseAdapter {

    private Activity activity;
    private List<WarnListBean.Record> data;

    public WarnListAdapter(Activity activity, List<WarnListBean.Record> data) {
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
        View view;
        // Rows are recycled through a ViewHolder kept in the view tag, so every field below is
        // rewritten on each bind to stop a reused row from showing the previous record's text,
        // color or icon.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_warn_list, null);
            holder.tvWarnText = view.findViewById(R.id.tv_warn_text);
            holder.tvProjectName = view.findViewById(R.id.tv_project_name);
            holder.tvAddress = view.findViewById(R.id.tv_address);
            holder.tvRoad = view.findViewById(R.id.tv_road);
            holder.tvWarnType = view.findViewById(R.id.tv_warn_type);
            holder.tvDate = view.findViewById(R.id.tv_date);
            holder.tvTime = view.findViewById(R.id.tv_time);
            holder.imageStatus = view.findViewById(R.id.image_status);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final WarnListBean.Record item = data.get(position);
        // getPrefixtype is expected to be non-null, since equals is called on it. Only an exact
        // match with the literal gives red text, and every other value uses clolor_guan.
        holder.tvWarnText.setText(item.getPrefixtype() + ">");
        if (item.getPrefixtype().equals("报警")) {
            holder.tvWarnText.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            holder.tvWarnText.setTextColor(activity.getResources().getColor(R.color.clolor_guan));
        }
        holder.tvProjectName.setSelected(true);
        holder.tvAddress.setSelected(true);
        // Concatenating with "" turns a null field into the text "null" rather than passing null
        // to setText.
        holder.tvProjectName.setText("" + item.getProjectName());
        holder.tvAddress.setText("" + item.getAddress());
        holder.tvRoad.setText(StringUtils.nullToLine(item.getLineName()));
        holder.tvWarnType.setText("" + item.getWarninsRepresent());
        String date = "";
        String time = "";
        // createTime is cut by position: characters 0 to 9 become the date, and everything from
        // index 11 on becomes the time. For example, a time part of "12:30:45.0" is trimmed at the
        // dot to "12:30:45". A non-empty value shorter than 11 characters would throw from
        // substring.
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            date = item.getCreateTime().substring(0, 10);
            time = item.getCreateTime().substring(11);
            if (time.contains(".")) {
                time = time.substring(0, time.indexOf("."));
            }
        }
        holder.tvDate.setText("" + date);
        holder.tvTime.setText("" + time);
        // A null or empty end date marks the record as unhandled, and the same test gates the
        // click below.
        if (TextUtils.isEmpty(item.getEndDate())) {
            holder.imageStatus.setBackgroundResource(R.mipmap.icon_unhandle);
        } else {
            holder.imageStatus.setBackgroundResource(R.mipmap.icon_handle);
        }
        // The listener is replaced on every bind and captures this position's record, so a
        // recycled row never acts on an old record. Clicks on handled records do nothing.
        holder.imageStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(item.getEndDate())) {
                    // Only onSuccess is overridden here, so nothing in this adapter reacts when
                    // the permission check does not succeed.
                    InitDevicePermission.init(item.getDeviceId(), new OnPermissionResultListener() {
                        @Override
                        public void onSuccess() {
                            // The dialog opens only when the stored handle-warn permission equals
                            // "1". Any other value shows a no-permission toast.
                            if (UserHelper.getPerHandleWarn().equals("1")) {
                                new HandleWarnDialog(activity, item, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        handleWarn(position);
                                    }
                                }).show();
                            } else {
                                ToastUtils.showToast(activity, "您当前没有处理此设备报警的权限");
                            }
                        }
                    });
                }
            }
        });
        return view;
    }

    /**
     * pos is an index into data at the time the request is sent, and it is read again when the
     * reply arrives. The list must still hold the same record at that index when the reply comes
     * back.
     */
    private void handleWarn(final int pos) {
        // The request runs on the io scheduler, and results are delivered on the main thread, so
        // the toast and the adapter updates happen on the UI thread.
        Http.getHttpService().handleWarn("" + data.get(pos).getTitleID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parsing error ends in a failure toast, with no retry and
                        // no change to the record.
                        ToastUtils.showToast(activity, "操作失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Both the code and the success flag must agree. A reply that fails either
                        // test is dropped silently, with no toast.
                        if (baseBean.getCode() == Constant.SUCCESSCODE && baseBean.isSuccess()) {
                            // Setting the end date locally makes the next getView draw the handled
                            // icon without reloading the list. The "refreshWarn" event lets other
                            // subscribers reload their own data.
                            data.get(pos).setEndDate(AppUtils.getTime(4));
                            notifyDataSetChanged();
                            EventBus.getDefault().post("refreshWarn");
                        }
                    }
                });
    }

    /**
     * Caches the row's view lookups so that findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView tvWarnText;
        TextView tvProjectName;
        TextView tvAddress;
        TextView tvRoad;
        TextView tvWarnType;
        TextView tvDate;
        TextView tvTime;
        ImageView imageStatus;
    }
}
