/*
 * Shows each linkage configuration as a row with its name and buttons to enable, disable or delete
 * it, and each button is guarded by a confirmation dialog. Confirming enable or disable calls
 * startLinkage, and confirming delete calls deleteLinkage. Both send a request built from the item
 * id, and only when the reply reports success do they update the shared list in place and call
 * notifyDataSetChanged so the rows redraw. A failure only shows a toast and leaves the data
 * unchanged.
 */
package com.taldedor.company.nofire.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson2.JSON;
import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.OkHttpUtil;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.resultbean.LinkageListBean;
import com.taldedor.company.nofire.utils.LogUtils;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;

public class LinkageListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * This is the caller's own list, because the constructor only assigns it, so removals made by
     * deleteLinkage are visible to the caller too.
     */
    private List<LinkageListBean.Result> data;

    public LinkageListAdapter(Activity activity, List<LinkageListBean.Result> data) {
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
        // Inflate and cache the child views only when no recycled row is supplied; otherwise reuse
        // the holder taken from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_linkage_list, null);
            holder.tvName = view.findViewById(R.id.tv_name);
            holder.rlStart = view.findViewById(R.id.rl_start);
            holder.rlStop = view.findViewById(R.id.rl_stop);
            holder.rlDelete = view.findViewById(R.id.rl_delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        LinkageListBean.Result item = data.get(i);
        holder.tvName.setText(item.getName());
        // An isValid of 0 shows rlStop, whose dialog asks to enable; any other value shows
        // rlStart, whose dialog asks to disable. Exactly one of the two is visible in each row.
        if (item.getIsValid() == 0) {
            holder.rlStop.setVisibility(View.VISIBLE);
            holder.rlStart.setVisibility(View.GONE);
        } else {
            holder.rlStop.setVisibility(View.GONE);
            holder.rlStart.setVisibility(View.VISIBLE);
        }
        // Listeners are reattached on every bind so that a recycled row acts on the item now at
        // this position, not on the one it showed before.
        holder.rlStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(activity).setMessage("您确认要启用？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The 1 becomes the item's new isValid only after the server confirms,
                        // which flips the row to show rlStart.
                        startLinkage(item, 1);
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
        holder.rlStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(activity).setMessage("您确认要停用？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The 0 is applied on success, which brings rlStop back for a later
                        // enable.
                        startLinkage(item, 0);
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
        holder.rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(activity).setMessage("您确认要删除此配置？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteLinkage(item);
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
        return view;
    }

    /**
     * Posts an empty form to the enable endpoint with the id in the path. The type is not sent; it
     * is used only to update the local item once the reply succeeds.
     */
    private void startLinkage(LinkageListBean.Result item, int type) {
        FormBody requestBody = new FormBody.Builder().build();
        OkHttpUtil.OkHttpPost(activity, Constant.BASE_URL + "dgj/linkage/enable/" + item.getId(), requestBody, new OkHttpUtil.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                LogUtils.e("启用停用", result);
                BaseBean bean = JSON.parseObject(result, BaseBean.class);
                // The success flag and the code must both match Constant.SUCCESSCODE; otherwise
                // the server's message is shown and the row keeps its old state.
                if (bean.isSuccess() && bean.getCode() == Constant.SUCCESSCODE) {
                    ToastUtils.showToast(activity, "操作成功");
                    item.setIsValid(type);
                    notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(activity, "" + bean.getMessage());
                }
            }

            @Override
            public void OnFailure(IOException e) {
                LogUtils.e("启用停用fail", e.toString());
                ToastUtils.showToast(activity, "操作失败");
            }
        });
    }

    /**
     * Deletes through a GET to the delete endpoint with the id in the path. The row is removed
     * only after a successful reply, so a failed call leaves it on screen.
     */
    private void deleteLinkage(LinkageListBean.Result item) {
        OkHttpUtil.OkHttpGet(activity, Constant.BASE_URL + "dgj/linkage/delete/" + item.getId(), new OkHttpUtil.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                BaseBean bean = JSON.parseObject(result, BaseBean.class);
                if (bean.isSuccess() && bean.getCode() == Constant.SUCCESSCODE) {
                    ToastUtils.showToast(activity, "删除成功");
                    // List.remove(Object) drops the first element equal to item according to its
                    // equals method, and the redraw then shrinks the list by one row.
                    data.remove(item);
                    notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(activity, "" + bean.getMessage());
                }
            }

            @Override
            public void OnFailure(IOException e) {
                ToastUtils.showToast(activity, "操作失败");
            }
        });
    }

    class ViewHolder {
        TextView tvName;
        RelativeLayout rlStart, rlStop, rlDelete;
    }

}
