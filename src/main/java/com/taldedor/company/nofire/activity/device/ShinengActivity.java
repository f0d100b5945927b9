/*
 * Shows a device line's switch settings as a list of labelled rows and saves them back. The
 * screen's mode (type 1 or 2) comes from the launching intent and picks the title, the label
 * suffix and which rows appear. On load, getData fetches the settings for lineId, and setView
 * turns each field of the returned bean into a KeyValueModle whose value is its label, appending
 * them to data in a fixed order before handing data to ShinengListAdapter. The save button calls
 * checkParams, which maps each row back to a bean field by comparing its label text, then posts
 * the bean and closes the screen on success.
 */
package com.taldedor.company.nofire.activity.device;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.ShinengListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.requestbean.ShinengAlterRequestBean;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.resultbean.KeyValueModle;
import com.taldedor.company.nofire.resultbean.ShinengListBean;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShinengActivity extends BaseActivity {


    @BindView(R.id.lv_shineng)
    ListView lvShineng;

    /**
     * Held so the anonymous Observer callbacks can pass this screen to ToastUtils and the adapter.
     */
    private ShinengActivity activity;
    /**
     * Row labels: setView builds each row's label from one of these, and checkParams matches rows
     * back to bean fields by the same text, so each label must stay unique and be built
     * identically in both places.
     */
    private String DUANLU_BAOJING = "短路报警";
    private String LANGYONG_BAOJING = "浪涌报警";
    private String GUOZAI_BAOJING = "过载报警";
    private String WENDU_YUJING = "温度预警";
    private String LOUDIAN_BAOJING = "漏电报警";
    private String GUOLIU_BAOJING = "过流报警";
    private String GUOYA_BAOJING = "过压报警";
    private String QUEXIANG_BAOJING = "缺相报警";
    private String DIANHU_BAOJING = "电弧报警";
    private String QIANYA_BAOJING = "欠压报警";
    private String GUOYA_YUJING = "过压预警";
    private String QIANYA_YUJING = "欠压预警";
    private String LOUDIAN_YUJING = "漏电预警";
    private String DIANLIU_YUJING = "电流预警";
    private String BENDIJIANXIU = "本地检修";
    private String EXINGFUZAI = "恶性负载";
    private String YUANCHENGSUODING = "远程锁定";

    private String WENDU_BAOJING = "温度报警";
    private String BUPINGHENG_BAOJING = "不平衡报警";
    private String CUOXIANG_BAOJING = "错相报警";


    private int type = 1; //1报警使能,2脱扣使能
    /**
     * Both come from intent extras and are null if the extra is absent; lineId keys the load
     * request, while devNum, with nno, identifies the target of the save.
     */
    private String devNum = "", lineId = "";
    /**
     * Rows shown by the list; filled only by setView and read by checkParams, so it stays empty
     * until a load succeeds.
     */
    private List<KeyValueModle> data = new ArrayList<>();

    private int nno;


    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        // Missing extras fall back to type 1 and nno 0.
        type = getIntent().getIntExtra("type", 1);
        devNum = getIntent().getStringExtra("devNum");
        lineId = getIntent().getStringExtra("lineId");
        nno=getIntent().getIntExtra("nno",0);
        if (type == 1) {
            setTitle("报警使能配置");
        } else {
            setTitle("脱扣使能配置");
        }
        setBackVisible(true);
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkParams();
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }


    private void getData() {
        // type is sent as text, e.g. "2"; results are delivered on the main thread because setView
        // touches the ListView.
        Http.getHttpService().getShinengList(lineId, type + "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<ShinengListBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToast(activity, "获取配置参数失败");
                }

                @Override
                public void onNext(ShinengListBean model) {
                    // Both the success flag and the code must match; otherwise the server message
                    // is shown and no rows are built, leaving data empty.
                    if (model.isSuccess() && model.code == Constant.SUCCESSCODE) {
                        setView(model.getResult());
                    } else {
                        ToastUtils.showToast(activity, model.message + "");
                    }
                }
            });
    }

    private void setView(ShinengAlterRequestBean bean) {
        // In type 2 every shared label gets the suffix, e.g. DUANLU_BAOJING + flag, so the same
        // constant yields a different label per mode.
        String flag = "";
        if (type == 2) {
            flag = "脱扣";
        }
        KeyValueModle modle = new KeyValueModle(bean.getDuanlubaojing(), DUANLU_BAOJING + flag);
        KeyValueModle modle1 = new KeyValueModle(bean.getLangyongbaojing(), LANGYONG_BAOJING + flag);
        KeyValueModle modle2 = new KeyValueModle(bean.getGuozaibaojing(), GUOZAI_BAOJING + flag);
        KeyValueModle modle3 = new KeyValueModle(bean.getWenduyujing(), WENDU_YUJING + flag);
        KeyValueModle modle4 = new KeyValueModle(bean.getLoudianbaojing(), LOUDIAN_BAOJING + flag);
        KeyValueModle modle5 = new KeyValueModle(bean.getGuoliubaojing(), GUOLIU_BAOJING + flag);
        KeyValueModle modle6 = new KeyValueModle(bean.getGuoyabaojing(), GUOYA_BAOJING + flag);
        KeyValueModle modle7 = new KeyValueModle(bean.getQuexiangbaojing(), QUEXIANG_BAOJING + flag);
        KeyValueModle modle8 = new KeyValueModle(bean.getDianhubaojing(), DIANHU_BAOJING + flag);
        KeyValueModle modle9 = new KeyValueModle(bean.getQianyabaojing(), QIANYA_BAOJING + flag);
        KeyValueModle modle10 = new KeyValueModle(bean.getGuoyayujing(), GUOYA_YUJING + flag);
        KeyValueModle modle11 = new KeyValueModle(bean.getQianyayujing(), QIANYA_YUJING + flag);
        KeyValueModle modle12 = new KeyValueModle(bean.getLoudianyujing(), LOUDIAN_YUJING + flag);
        KeyValueModle modle13 = new KeyValueModle(bean.getDianliuyujing(), DIANLIU_YUJING + flag);
        // Insertion order is the on-screen order.
        data.add(modle);
        data.add(modle1);
        data.add(modle2);
        data.add(modle3);
        data.add(modle4);
        data.add(modle5);
        data.add(modle6);
        data.add(modle7);
        data.add(modle8);
        data.add(modle9);
        data.add(modle10);
        data.add(modle11);
        data.add(modle12);
        data.add(modle13);
        // The three rows built from BENDIJIANXIU, EXINGFUZAI and YUANCHENGSUODING exist only in
        // type 1 and carry no suffix; type 1 ends with 20 rows, type 2 with 17.
        if (type == 1) {
            KeyValueModle modle14 = new KeyValueModle(bean.getBendijianxiu(), BENDIJIANXIU);
            KeyValueModle modle15 = new KeyValueModle(bean.getExingfuzai(), EXINGFUZAI);
            KeyValueModle modle16 = new KeyValueModle(bean.getYuanchengsuoding(), YUANCHENGSUODING);
            data.add(modle14);
            data.add(modle15);
            data.add(modle16);
        }

        KeyValueModle modle14 = new KeyValueModle( bean.getWendubaojing(), WENDU_BAOJING + flag);
        KeyValueModle modle15 = new KeyValueModle( bean.getBupinghengbaojing(), BUPINGHENG_BAOJING + flag);
        KeyValueModle modle16 = new KeyValueModle( bean.getCuoxiangbaojing(), CUOXIANG_BAOJING + flag);
        data.add(modle14);
        data.add(modle15);
        data.add(modle16);

        // The adapter receives the same list object that checkParams later iterates.
        ShinengListAdapter adapter = new ShinengListAdapter(activity, data);
        lvShineng.setAdapter(adapter);
    }


    private void checkParams() {
        // With no rows loaded, a save would send every switch unset, so it stops here.
        if (data.isEmpty()) {
            ToastUtils.showToast(activity, "获取配置参数失败");
            return;
        }
        // Only fields whose label is found among the rows are set; any other field keeps the
        // bean's default.
        ShinengAlterRequestBean bean = new ShinengAlterRequestBean();
        bean.setDeviceNumber(devNum);
        bean.setNno(nno);
        bean.setType(type);
        // The suffix must be computed exactly as in setView, or no shared label would match and
        // those fields would stay unset.
        String flag = "";
        if (type == 2) {
            flag = "脱扣";
        }
        // Each row's key, as it stands at save time, goes into the field named by its label; a
        // label that matches no branch is skipped.
        for (KeyValueModle modle : data) {
            if (modle.getValue().equals(DUANLU_BAOJING + flag)) {
                bean.setDuanlubaojing(modle.getKey());
            } else if (modle.getValue().equals(LANGYONG_BAOJING + flag)) {
                bean.setLangyongbaojing(modle.getKey());
            } else if (modle.getValue().equals(GUOZAI_BAOJING + flag)) {
                bean.setGuozaibaojing(modle.getKey());
            } else if (modle.getValue().equals(WENDU_YUJING + flag)) {
                bean.setWenduyujing(modle.getKey());
            } else if (modle.getValue().equals(LOUDIAN_BAOJING + flag)) {
                bean.setLoudianbaojing(modle.getKey());
            } else if (modle.getValue().equals(GUOLIU_BAOJING + flag)) {
                bean.setGuoliubaojing(modle.getKey());
            } else if (modle.getValue().equals(GUOYA_BAOJING + flag)) {
                bean.setGuoyabaojing(modle.getKey());
            } else if (modle.getValue().equals(QUEXIANG_BAOJING + flag)) {
                bean.setQuexiangbaojing(modle.getKey());
            } else if (modle.getValue().equals(DIANHU_BAOJING + flag)) {
                bean.setDianhubaojing(modle.getKey());
            } else if (modle.getValue().equals(QIANYA_BAOJING + flag)) {
                bean.setQianyabaojing(modle.getKey());
            } else if (modle.getValue().equals(GUOYA_YUJING + flag)) {
                bean.setGuoyayujing(modle.getKey());
            } else if (modle.getValue().equals(QIANYA_YUJING + flag)) {
                bean.setQianyayujing(modle.getKey());
            } else if (modle.getValue().equals(LOUDIAN_YUJING + flag)) {
                bean.setLoudianyujing(modle.getKey());
            } else if (modle.getValue().equals(DIANLIU_YUJING + flag)) {
                bean.setDianliuyujing(modle.getKey());
            } else if (modle.getValue().equals(BENDIJIANXIU)) {
                bean.setBendijianxiu(modle.getKey());
            } else if (modle.getValue().equals(EXINGFUZAI)) {
                bean.setExingfuzai(modle.getKey());
            } else if (modle.getValue().equals(YUANCHENGSUODING)) {
                bean.setYuanchengsuoding(modle.getKey());
            } else if (modle.getValue().equals(WENDU_BAOJING + flag)) {
                bean.setWendubaojing(modle.getKey());
            } else if (modle.getValue().equals(BUPINGHENG_BAOJING + flag)) {
                bean.setBupinghengbaojing(modle.getKey());
            } else if (modle.getValue().equals(CUOXIANG_BAOJING + flag)) {
                bean.setCuoxiangbaojing(modle.getKey());
            }

        }
        Http.getHttpService().alterShineng(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BaseBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(BaseBean model) {
                    // On success the user is told the change reaches the device later and the
                    // screen closes; on failure the server message is shown and the screen stays
                    // open for another try.
                    if (model.isSuccess() && model.code == Constant.SUCCESSCODE) {
                        ToastUtils.showLongToast(activity, "保存成功,需下发指令到设备，大约2分钟后生效");
                        finish();
                    } else {
                        ToastUtils.showToast(activity, model.getMessage() + "");
                    }
                }
            });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shineng;
    }
}
