/*
 * Lets the user pick one alarm or early-warning type and hands it back to the calling screen. The
 * types are fetched once in initData, and the whole response is kept in warnTypeListBean. The two
 * tab labels then refill the shared data list from its alarm or early-alarm part without another
 * request. Tapping a row returns that item as the "alarm" extra with result code 12 and closes the
 * screen.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan.liandong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.WarnTypeListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.resultbean.WarnTypeListBean;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectWarnListActivity extends BaseActivity {

    @BindView(R.id.tv_baojing)
    TextView tvBaojing;
    @BindView(R.id.tv_yujing)
    TextView tvYujing;
    @BindView(R.id.lv_warn_type)
    ListView lvWarnType;

    private SelectWarnListActivity activity;
    /**
     * The adapter and the row click handler share this list, so a tapped position always maps to
     * an item of the tab currently shown.
     */
    private List<WarnTypeListBean.Alarm> data = new ArrayList<>();
    private WarnTypeListAdapter adapter;
    /**
     * Null until a successful response arrives; tab taps before then are ignored by the guard in
     * onClick.
     */
    private WarnTypeListBean warnTypeListBean = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_warn_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("报警预警选择");
        setBackVisible(true);
        lvWarnType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The item class must stay Serializable to travel as this extra. Items from both
                // tabs pass through here.
                intent.putExtra("alarm",data.get(position));
                // The caller tells this result apart by code 12 and reads the chosen item from the
                // "alarm" extra.
                setResult(12,intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new WarnTypeListAdapter(activity, data);
        lvWarnType.setAdapter(adapter);
        // Fetched once per screen; unlike the other lists here, it does not reload on resume.
        getData();
    }

    @OnClick({R.id.tv_baojing, R.id.tv_yujing})
    public void onClick(View view) {
        // Nothing to swap until the types have loaded.
        if (warnTypeListBean == null) return;
        switch (view.getId()) {
            case R.id.tv_baojing:
                // The chosen tab gets red text on white, the other gets grey text, and resource 0
                // removes its background.
                tvBaojing.setTextColor(activity.getResources().getColor(R.color.red));
                tvBaojing.setBackgroundResource(R.color.white);
                tvYujing.setTextColor(activity.getResources().getColor(R.color.clolor_666666));
                tvYujing.setBackgroundResource(0);
                data.clear();
                // The adapter sees the new tab's items because the same list is refilled in place.
                data.addAll(warnTypeListBean.getResult().getAlarm());
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_yujing:
                tvYujing.setTextColor(activity.getResources().getColor(R.color.red));
                tvYujing.setBackgroundResource(R.color.white);
                tvBaojing.setTextColor(activity.getResources().getColor(R.color.clolor_666666));
                tvBaojing.setBackgroundResource(0);
                data.clear();
                data.addAll(warnTypeListBean.getResult().getEarlyAlarm());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void getData() {
        Http.getHttpService().getWarnTypeList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WarnTypeListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(WarnTypeListBean bean) {
                        if (bean.isSuccess() && bean.getCode() == Constant.SUCCESSCODE) {
                            warnTypeListBean = bean;
                            data.clear();
                            // The alarm list is shown first, the same content the tv_baojing tab
                            // selects.
                            data.addAll(warnTypeListBean.getResult().getAlarm());
                            adapter.notifyDataSetChanged();
                        } else {
                            // A response failing either check shows its message, and
                            // warnTypeListBean stays as it was.
                            ToastUtils.showToast(activity, "" + bean.getMessage());
                        }
                    }
                });
    }

}
