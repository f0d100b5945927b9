package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.resultbean.SceneManageListBean;

import java.util.List;

/**
 * Grid cells of a project's scenes. The caller keeps a placeholder record named "添加" as the last
 * element, so the last cell is drawn as the add cell. Clicks are left to the grid's item listener.
 */
public class SceneManageListAdapter extends BaseAdapter {

    private Activity activity;
    private List<SceneManageListBean.Record> data;

    public SceneManageListAdapter(Activity activity, List<SceneManageListBean.Record> data) {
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_scene_manage_list, null);
            holder.imageScene = convertView.findViewById(R.id.image_scene);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The placeholder is recognised by its position, not by its name, so a scene that is
        // really called "添加" still shows as a scene.
        if (position == data.size() - 1) {
            holder.imageScene.setImageResource(R.mipmap.ic_scene_add);
        } else {
            holder.imageScene.setImageResource(R.mipmap.ic_scene);
        }
        holder.tvName.setText("" + data.get(position).getSceneName());
        return convertView;
    }

    class ViewHolder {
        ImageView imageScene;
        TextView tvName;
    }
}
