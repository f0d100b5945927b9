/*
 * Shows the timing records of one project, lets the user filter them by device number, open one to
 * edit or add a new one, and select several to delete. getData runs on every onResume and fills
 * dataSource with the full server list and data with the rows shown. The search box and the reset
 * button rebuild data from dataSource. Delete mode is switched by rl_delete and tv_cancel, which
 * flip isShowDelete and the adapter's checkbox visibility. checkParams gathers the selected ids
 * and asks for confirmation before deleteData sends them; a successful delete reloads the list and
 * leaves delete mode.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.jingweiTiming;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.JingweiTimingAdapter;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.resultbean.JingweiTimingBean;
import com.taldedor.company.nofire.utils.KeyBoardUtils;
import com.taldedor.company.nofire.utils.StatusBarUtils;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JingweiTimingActivity extends Activity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.image_reset)
    ImageView imageReset;
    @BindView(R.id.image_all)
    ImageView imageAll;
    @BindView(R.id.lv_jingwei_timing)
    ListView lvData;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Holds this so the anonymous listeners below can pass the Activity as a Context.
     */
    JingweiTimingActivity activity;
    private JingweiTimingAdapter adapter;
    /**
     * Full list from the last successful getData; the keyword filter reads from it and the reset
     * button copies it back into data.
     */
    private List<JingweiTimingBean.Result> dataSource = new ArrayList<>();
    /**
     * The list given to the adapter at creation; it is only cleared and refilled, never
     * reassigned, so the adapter and this field keep referring to the same rows.
     */
    private List<JingweiTimingBean.Result> data = new ArrayList<>();
    /**
     * Tracks whether the select-all icon shows its "on" image; entering delete mode sets it back
     * to false.
     */
    private boolean isAll = false;
    /**
     * Delete mode flag: while true a row tap toggles that row's selection instead of opening the
     * editor.
     */
    private boolean isShowDelete = false;
    /**
     * Taken from the "projectId" extra; it is sent with the list request and passed on to
     * AddJingweiTimingActivity. It is null if the caller did not supply the extra.
     */
    private String projectId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setTextDark(this, true);
        setContentView(R.layout.activity_jingwei_timing);
        activity = this;
        // Binding must come after setContentView, because the generated binding looks the views up
        // under the window's decor view.
        ButterKnife.bind(this);
        projectId = getIntent().getStringExtra("projectId");
        // On Enter key-up, hides the keyboard, shows the reset icon and rebuilds data from
        // dataSource. An empty keyword keeps every row, because contains("") is always true.
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                //修改回车键功能
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    imageReset.setVisibility(View.VISIBLE);
                    //关闭软键盘
                    KeyBoardUtils.closeKeybord(etSearch, activity);
                    String keyword = etSearch.getText().toString().trim();
                    data.clear();
                    for (JingweiTimingBean.Result result : dataSource) {
                        // Case-sensitive substring match: keyword "12" keeps device numbers "A120"
                        // and "312" but not "B21".
                        if (result.getDevNumber().contains(keyword)) {
                            data.add(result);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // Returning false lets the EditText also handle the key itself.
                return false;
            }
        });
        // The adapter shows data, so every change to that list is followed by
        // notifyDataSetChanged.
        adapter = new JingweiTimingAdapter(activity, data);
        lvData.setAdapter(adapter);
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // In delete mode the tap flips the row's flag, then counts selected rows among the
                // visible ones for the button label. For example, two of three rows selected gives
                // "删除（2）".
                if (isShowDelete) {//显示了删除按钮
                    data.get(position).setSelect(!data.get(position).isSelect());
                    adapter.notifyDataSetChanged();
                    int num = 0;
                    for (JingweiTimingBean.Result result : data) {
                        if (result.isSelect()) {
                            num++;
                        }
                    }
                    tvDelete.setText("删除（" + num + "）");
                } else {
                    // Outside delete mode the tapped record is passed as the "data" extra, so the
                    // add screen opens in edit mode for it.
                    startActivity(new Intent(activity, AddJingweiTimingActivity.class).putExtra("projectId", projectId).putExtra("data", data.get(position)));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in onCreate, also refreshes the list after returning from the add or
        // edit screen.
        getData();
    }

    @OnClick({R.id.rl_back, R.id.rl_delete, R.id.tv_cancel, R.id.rl_add, R.id.image_reset, R.id.image_all, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_delete:
                // Enters delete mode: shows the adapter's selection UI, the cancel text, the
                // select-all icon reset to off, and the bottom delete bar.
                isShowDelete = true;
                adapter.setIsShow(isShowDelete);
                adapter.notifyDataSetChanged();
                rlDelete.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                imageAll.setVisibility(View.VISIBLE);
                imageAll.setBackgroundResource(R.mipmap.ic_macline_off);
                isAll = false;
                rlBottom.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancel:
                // Leaves delete mode by switching the mode flag and the visibility of the controls
                // back.
                isShowDelete = false;
                adapter.setIsShow(isShowDelete);
                adapter.notifyDataSetChanged();
                tvCancel.setVisibility(View.GONE);
                rlDelete.setVisibility(View.VISIBLE);
                imageAll.setVisibility(View.GONE);
                rlBottom.setVisibility(View.GONE);
                break;
            case R.id.rl_add:
                startActivity(new Intent(activity, AddJingweiTimingActivity.class).putExtra("projectId", projectId));
                break;
            case R.id.image_reset:
                // Clears the keyword and shows the full list again.
                etSearch.setText("");
                data.clear();
                data.addAll(dataSource);
                adapter.notifyDataSetChanged();
                imageReset.setVisibility(View.INVISIBLE);
                break;
            // Select-all acts only on the visible rows in data, so rows hidden by a filter keep
            // their flags. The label count is data.size() when everything is selected, and 0 when
            // everything is cleared.
            case R.id.image_all:
                if (isAll) {
                    for (JingweiTimingBean.Result result : data) {
                        result.setSelect(false);
                    }
                    adapter.notifyDataSetChanged();
                    imageAll.setBackgroundResource(R.mipmap.ic_macline_off);
                    isAll = false;
                    tvDelete.setText("删除（0）");
                } else {
                    for (JingweiTimingBean.Result result : data) {
                        result.setSelect(true);
                    }
                    adapter.notifyDataSetChanged();
                    imageAll.setBackgroundResource(R.mipmap.ic_macline_on);
                    isAll = true;
                    tvDelete.setText("删除（" + data.size() + "）");
                }
                break;
            case R.id.tv_delete:
                checkParams();
                break;
        }
    }

    /**
     * Loads the list on an IO thread and handles the result on the main thread. A successful
     * response replaces both lists with the server result. Errors and unsuccessful responses leave
     * the current list as it is.
     */
    private void getData() {
        Http.getHttpService().getJingweiDingshiList(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JingweiTimingBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JingweiTimingBean result) {
                        if (result.isSuccess() && result.getCode() == Constant.SUCCESSCODE) {
                            dataSource.clear();
                            dataSource.addAll(result.getResult());
                            data.clear();
                            data.addAll(dataSource);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Joins the ids of the selected visible rows with commas. For example, selected ids 5 and 9
     * give "5,9," and then "5,9", which splits into ["5", "9"]. An empty string means nothing was
     * selected, so only a toast is shown.
     */
    private void checkParams() {
        String ids = "";
        for (JingweiTimingBean.Result result : data) {
            if (result.isSelect()) {
                ids = ids + result.getId() + ",";
            }
        }
        if (TextUtils.isEmpty(ids)) {
            ToastUtils.showToast(activity, "请选择要删除的定时");
        } else {
            // Removes the trailing comma left by the loop; an empty ids string never reaches this
            // line.
            ids = ids.substring(0, ids.length() - 1);
            String[] idArray = ids.split(",");
            // 确认删除
            new AlertDialog.Builder(activity)
                    .setMessage("确认是否要删除定时")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request is sent only from the positive button, so cancelling the
                            // dialog keeps the selection.
                            deleteData(idArray);
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Sends the ids to be deleted. On success it reloads the list and restores the normal screen:
     * label set to 0, search text cleared, delete mode off. A server refusal shows the server's
     * message, and a request error shows a generic failure toast.
     */
    private void deleteData(String[] ids) {
        Http.getHttpService().deleteJingweiDingshi(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "操作失败");
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        if (result.code == Constant.SUCCESSCODE && result.isSuccess()) {
                            // getData is asynchronous, so the UI reset below runs before the
                            // reloaded list arrives.
                            getData();
                            ToastUtils.showToast(activity, "删除成功");
                            tvDelete.setText("删除（0）");
                            etSearch.setText("");
                            isShowDelete = false;
                            adapter.setIsShow(isShowDelete);
                            adapter.notifyDataSetChanged();
                            tvCancel.setVisibility(View.GONE);
                            rlDelete.setVisibility(View.VISIBLE);
                            imageAll.setVisibility(View.GONE);
                            rlBottom.setVisibility(View.GONE);
                        } else {
                            ToastUtils.showToast(activity, "" + result.getMessage());
                        }
                    }
                });
    }
}
