/*
 * Feeds a ListView with a scene's lines: getView binds each row and wires its delete icon to a
 * confirmation AlertDialog whose OK button calls deleteRoad. deleteRoad sends a
 * DeleteRoadRequestBean through Http's service. On a success reply it removes the item from the
 * list, which is held by reference, so the caller's list changes too.
 */
package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.requestbean.DeleteRoadRequestBean;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.resultbean.SceneRoadListBean;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The lines of one scene. Each row can take its line out of the scene on the server; the row is
 * removed from the shared list only after the server confirms.
 */
public class RoadListAdapter1 extends BaseAdapter {

    private Activity activity;
    private List<SceneRoadListBean.Result> data;
    /**
     * Every delete request targets this scene; rows carry no scene id of their own.
     */
    private String sceneId;

    public RoadListAdapter1(Activity activity, List<SceneRoadListBean.Result> data, String sceneId) {
        this.activity = activity;
        this.data = data;
        this.sceneId = sceneId;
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
        // The position doubles as the id, so after a deletion shifts the list the same id names a
        // different line.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_scene_road_list, null);
            holder.tvDevice = convertView.findViewById(R.id.tv_device);
            holder.tvRoad = convertView.findViewById(R.id.tv_road);
            holder.imageDelete = convertView.findViewById(R.id.image_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SceneRoadListBean.Result item = data.get(position);
        holder.tvDevice.setText("" + item.getDeviceNumber());
        // With no line name the label falls back to the number alone, e.g. nno 3 gives 线路3; with a
        // name such as Kitchen it gives Kitchen(3).
        holder.tvRoad.setText(item.getLineName() == null ? "线路" + item.getNno() : item.getLineName() + "(" + item.getNno() + ")");
        // The listener is set on every bind, not only on inflate, so a recycled row deletes the
        // item now shown in it rather than the one it first held.
        holder.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity).setMessage("您确认要从场景中移除此线路？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // deleteRoad only starts the request, so the dialog closes at once and the
                        // row stays until the reply arrives.
                        deleteRoad(item);
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
            }
        });
        return convertView;
    }

    private void deleteRoad(SceneRoadListBean.Result item) {
        DeleteRoadRequestBean bean = new DeleteRoadRequestBean();
        bean.setSceneId(sceneId);
        bean.setNno(item.getNno());
        bean.setDeviceId(item.getDeviceId());
        bean.setDeviceNumber(item.getDeviceNumber());
        // The call runs on an io thread and its callbacks on the main thread, which the toasts and
        // notifyDataSetChanged need.
        Http.getHttpService().deleteRoad(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure only shows a toast; the list is left as it
                        // was.
                        ToastUtils.showToast(activity, "操作失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The code and the success flag must both hold; any other reply shows the
                        // server's message and keeps the row.
                        if (baseBean.getCode() == Constant.SUCCESSCODE && baseBean.isSuccess()) {
                            ToastUtils.showToast(activity, "删除成功");
                            // List.remove(Object) drops the first element equal to item, then
                            // notifyDataSetChanged makes the list view re-read the shorter count.
                            data.remove(item);
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(activity, "" + baseBean.getMessage());
                        }
                    }
                });
    }

    class ViewHolder {
        TextView tvDevice, tvRoad;
        ImageView imageDelete;
    }
}
