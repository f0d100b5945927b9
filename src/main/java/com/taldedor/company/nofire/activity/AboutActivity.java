/*
 * Shows the about screen: the app version in a text view and three tappable rows. Two rows open
 * WebviewActivity and pass a title and a page address as extras. The third row starts a version
 * check through a new ApkUpdateHelper.
 */
package com.taldedor.company.nofire.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.company.nofire.ApkUpdateHelper.ApkUpdateHelper;
import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.utils.AppUtils;

public class AboutActivity extends BaseActivity {

    private AboutActivity activity;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.layout_yonghu_xieyi)
    LinearLayout layoutYonghuxieyi;
    @BindView(R.id.layout_yinsi_xieyi)
    LinearLayout layoutYinsixieyi;
    @BindView(R.id.layout_update)
    LinearLayout layoutUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle("关于");
        setBackVisible(true);
        // If the version name comes back null, string concatenation shows the word null after the
        // V.
        String versionName = AppUtils.getLocalVersionName(activity);
        tvVersion.setText("版本号  V" + versionName);
    }

    @Override
    protected void initData() {
        //用户协议
        layoutYonghuxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both document rows send the same two extra keys, title and url, and differ only
                // in their values.
                Intent intent = new Intent(activity, WebviewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://www.docs-host.example/upload/dgj_yhxy.html");
                startActivity(intent);
            }
        });

        //隐私政策
        layoutYinsixieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, WebviewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://www.docs-host.example/upload/dgj_yszc.html");
                startActivity(intent);
            }
        });

        //版本更新
        layoutUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new helper is created on every tap, so no helper state carries over between
                // taps; the activity and a message string are passed in.
                ApkUpdateHelper helper = new ApkUpdateHelper();
                helper.updataAPk(activity, "已是最新版本");
            }
        });
    }
}
