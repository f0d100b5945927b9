/*
 * Lets the user enter a scene name and returns it as "name" with result code 12. With type "add",
 * the default, the trimmed text is returned at once. With "edit" it is first sent to the server
 * along with the scene id from the "id" extra, and the screen closes only if the server reports
 * success. Empty input is refused with a toast in both modes.
 */
package com.taldedor.company.nofire.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.requestbean.AlterSceneNameRequestBean;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditNameActivity extends BaseActivity {

    private EditNameActivity activity;

    @BindView(R.id.et_name)
    EditText etName;

    /**
     * Prefilled from the "name" extra and overwritten with the trimmed input each time save is
     * tapped.
     */
    private String name = "";

    /**
     * Stays null when no "id" extra is passed; only the edit path sends it.
     */
    private String sceneId;

    /**
     * A type other than "add" or "edit" makes save do nothing once the empty check passes.
     */
    private String type = "add";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_name;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        activity = this;
        setTitle("场景名称");
        setBackVisible(true);
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty.
                name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(activity, "请输入名称");
                } else {
                    if (type.equals("add")) {
                        Intent it = new Intent();
                        it.putExtra("name", name);
                        setResult(12, it);
                        finish();
                    } else if (type.equals("edit")) {
                        saveName();
                    }
                }
            }
        });

        if (getIntent().hasExtra("name")) {
            name = getIntent().getStringExtra("name");
            etName.setText("" + name);
        }
        if (getIntent().hasExtra("id")) {
            sceneId = getIntent().getStringExtra("id");
        }
        // Keep the "add" default when no type is passed
        if (getIntent().hasExtra("type") && getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
    }

    @Override
    protected void initData() {

    }

    private void saveName() {
        AlterSceneNameRequestBean bean = new AlterSceneNameRequestBean(sceneId, name);
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the toast and finish below run on the UI thread.
        Http.getHttpService().alterSceneName(bean)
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
                    public void onNext(BaseBean baseBean) {
                        // Both the code and the success flag must match. Otherwise the server's
                        // message is shown and the screen stays open for another try.
                        if (baseBean.getCode() == Constant.SUCCESSCODE && baseBean.isSuccess()) {
                            ToastUtils.showToast(activity, "修改成功");
                            Intent it = new Intent();
                            it.putExtra("name", name);
                            setResult(12, it);
                            finish();
                        } else {
                            ToastUtils.showToast(activity, "" + baseBean.getMessage());
                        }
                    }
                });
    }
}
