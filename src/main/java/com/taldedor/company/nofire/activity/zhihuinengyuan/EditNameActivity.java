/*
 * Collects a scene name and returns it to the caller with result 12 under "name". In "add" mode
 * the name is returned at once. In "edit" mode it is first sent to the server with the scene id
 * from the "id" extra, and the screen finishes only after the server reports success. The name
 * field is set by the save click and then read by saveName.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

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

    private String name = "";
    /**
     * Overwritten in initView by the "type" extra; non-null values other than "add" or "edit" make
     * the save button do nothing after the empty check.
     */
    private String type = "add";
    private String sceneId;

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
            public void onClick(View view) {
                // Trimming makes a name of only spaces count as empty, so it is rejected with a
                // toast.
                name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(activity, "请输入名称");
                    return;
                }
                if (type.equals("add")) {
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    setResult(12, intent);
                    finish();
                } else if (type.equals("edit")) {
                    saveName();
                }
            }
        });
        if (getIntent().hasExtra("name")) {
            name = getIntent().getStringExtra("name");
            etName.setText(name + "");
        }
        if(getIntent().hasExtra("id")){
            sceneId=getIntent().getStringExtra("id");
        }
        type = getIntent().getStringExtra("type");

    }

    @Override
    protected void initData() {

    }

    /**
     * 修改场景名称
     */
    private void saveName() {
        AlterSceneNameRequestBean bean = new AlterSceneNameRequestBean(sceneId, name);
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // toast, setResult and finish have to happen.
        Http.getHttpService().alterSceneName(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On a network error a toast says so and the screen stays open.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "修改失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == Constant.SUCCESSCODE && baseBean.isSuccess()) {
                            ToastUtils.showToast(activity, "修改成功");
                            Intent intent = new Intent();
                            intent.putExtra("name", name);
                            setResult(12, intent);
                            finish();
                        } else {
                            // A response that is not a success keeps the screen open and shows the
                            // server's message instead.
                            ToastUtils.showToast(activity, baseBean.getMessage() + "");
                        }
                    }
                });
    }
}
