package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.device.DeviceListActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.resultbean.DeviceTypeBean;

import java.util.List;

/**
 * Home page grid of device types: icon and name per cell. Tapping a cell opens the device list of
 * that type, titled with the type name; the list sends the type number as its typeNum filter.
 */
public class DeviceTypeAdapter extends BaseAdapter {

    private Activity activity;
    private List<DeviceTypeBean.DeviceTypeInfo> data;

    public DeviceTypeAdapter(Activity activity, List<DeviceTypeBean.DeviceTypeInfo> data) {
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
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_device_type, null);
            holder.imageIcon = view.findViewById(R.id.image_icon);
            holder.tvName = view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final DeviceTypeBean.DeviceTypeInfo item = data.get(position);
        final String name = getTypeName(item);
        holder.tvName.setText(name);
        // Relative icon paths are served under the file host; a full address is used as given.
        if (!TextUtils.isEmpty(item.getPath())) {
            String path = item.getPath().startsWith("http") ? item.getPath() : Constant.IMG_URl + item.getPath();
            Glide.with(activity).load(path).placeholder(R.mipmap.icon_device_type).into(holder.imageIcon);
        } else {
            Glide.with(activity).clear(holder.imageIcon);
            holder.imageIcon.setImageResource(R.mipmap.icon_device_type);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DeviceListActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("id", item.getTypenum());
                activity.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * The type's display name: typename, or name when the server leaves typename empty.
     */
    private String getTypeName(DeviceTypeBean.DeviceTypeInfo item) {
        if (!TextUtils.isEmpty(item.getTypename())) {
            return item.getTypename();
        }
        return item.getName() == null ? "" : item.getName();
    }

    class ViewHolder {
        ImageView imageIcon;
        TextView tvName;
    }
}
