/*
 * Lets the user pick devices from a project's device list and set one new password on all of them.
 * The list is fetched once into dataSource, while data holds the rows on screen: either all of
 * dataSource or only those whose device number matches the search text. Both lists share the same
 * item objects, so a selection flag set in the filtered view survives a reset or a new search.
 * Saving reads the selections from dataSource, checks the two password fields, and posts the
 * comma-joined IDs with the password.
 */
package com.taldedor.company.nofire.activity.zhihuinengyuan;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.DianxiangDeviceListAdapter;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.resultbean.DeviceListBean;
import com.taldedor.company.nofire.utils.KeyBoardUtils;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlterDianxiangPassActivity extends BaseActivity{
    private AlterDianxiangPassActivity activity;
    /**
     * Full device list as loaded. It is never filtered, and saving reads selections from here.
     */
    private List<DeviceListBean.DeviceListInfo> dataSource = new ArrayList<>();
    /**
     * Rows the adapter displays. Search and reset clear and refill it, always with items taken
     * from dataSource.
     */
    private List<DeviceListBean.DeviceListInfo> data = new ArrayList<>();
    private DianxiangDeviceListAdapter adapter;


    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.et_pass1)
    EditText etPass1;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.image_reset)
    ImageView imageReset;
    @BindView(R.id.lv_device)
    ListView lvDevice;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_save)
    TextView tvSave;


    /**
     * Set from the "projectId" intent extra in initView and sent as the first argument of the
     * device-list request.
     */
    private String projectId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alter_dianxiang_pass;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = AlterDianxiangPassActivity.this;
        setTitle("修改电箱密码");
        setBackVisible(true);
        // The action depends on the current label. From the select-all text it marks every row in
        // data and switches the label; otherwise it clears them. Only shown rows change, so after
        // a search the hidden devices keep their flags.
        setRightText("全选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvRight.getText().toString().equals("全选")){
                    tvRight.setText("取消");
                    for(DeviceListBean.DeviceListInfo item:data){
                        item.setSelect(true);
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    tvRight.setText("全选");
                    for(DeviceListBean.DeviceListInfo item:data){
                        item.setSelect(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        projectId = getIntent().getStringExtra("projectId");
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts once per Enter press, on key up. The down event falls through to the final
                // return false.
                if (keyCode == KeyEvent.KEYCODE_ENTER && KeyEvent.ACTION_UP == event.getAction()) {
                    imageReset.setVisibility(View.VISIBLE);
                    KeyBoardUtils.closeKeybord(etSearch, activity);
                    // An empty query matches every row because contains("") is true, so Enter on a
                    // blank field shows the whole list.
                    String name = etSearch.getText().toString().trim();
                    data.clear();
                    for(DeviceListBean.DeviceListInfo item:dataSource){
                        if(item.getDevNum().contains(name)){
                            data.add(item);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Returning false leaves the key event unconsumed, so the field's default
                    // Enter handling still runs.
                    return false;
                }
                return false;
            }
        });

        // The listener drops any typed character outside this set, so spaces and non-ASCII letters
        // cannot be entered. etPass1 gets the same set, so both fields accept identical input.
        etPass.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                String digits="0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ~!@#$%^&*()_+{}|:?\"<>/.,';\\][=-`";
                return digits.toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
        etPass1.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                String digits="0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ~!@#$%^&*()_+{}|:?\"<>/.,';\\][=-`";
                return digits.toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter wraps data itself, so every later change to that list needs only
        // notifyDataSetChanged.
        adapter = new DianxiangDeviceListAdapter(activity,data);
        lvDevice.setAdapter(adapter);
        getDeviceList();
        lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes data, the filtered list the adapter shows, so this toggles the
                // tapped row even while a search is active.
                data.get(position).setSelect(!data.get(position).isSelect());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.tv_save,R.id.tv_cancel,R.id.image_reset})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.image_reset:
                // Clearing the field and copying dataSource back undoes the search. Selection
                // flags are kept because the same item objects are reused.
                etSearch.setText("");
                data.clear();
                data.addAll(dataSource);
                adapter.notifyDataSetChanged();
                imageReset.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save:
                String ids = "";
                // Scans dataSource rather than data, so devices selected and then hidden by a
                // search are still sent. Each selected ID gets a trailing comma; for example, IDs
                // 12 and 15 build "12,15,".
                for(DeviceListBean.DeviceListInfo item: dataSource){
                    if(item.isSelect()){
                        ids += item.getDevID() + ",";
                    }
                }
                // Empty means no device is selected, so nothing is validated or sent.
                if(TextUtils.isEmpty(ids)){
                    ToastUtils.showToast(activity,"请选择设备");
                    return;
                }

                String pass = etPass.getText().toString().trim();
                String pass1 = etPass1.getText().toString().trim();
                // Checks run in order: both fields filled, each at least 6 characters after
                // trimming, then equal. For example, "abc12" fails the length check before the two
                // fields are compared.
                if(TextUtils.isEmpty(pass) || TextUtils.isEmpty(pass1)){
                    ToastUtils.showToast(activity,"密码不能为空");
                    return;
                }
                if(pass.length()<6 || pass1.length()<6){
                    ToastUtils.showToast(activity,"密码不能少于6位");
                    return;
                }
                if(!pass.equals(pass1)){
                    ToastUtils.showToast(activity,"两次密码不一致，请重新输入");
                    return;
                }
                // Drops the final comma, turning "12,15," into "12,15". The check above guarantees
                // ids is not empty here.
                subPass(ids.substring(0,ids.length()-1),pass);
                break;
        }
    }

    private void getDeviceList() {
        // Loaded once on open. Matches are appended to both lists, so a second call would
        // duplicate rows. A failed request leaves the list empty and says so.
        Http.getHttpService().getDeviceList(projectId,"", "", "", UserHelper.getId(), 1, 200)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity,"获取失败");
                    }

                    @Override
                    public void onNext(DeviceListBean deviceListBean) {
                        // A response that fails either check is dropped without any message,
                        // leaving the list empty.
                        if (deviceListBean.getCode() == Constant.SUCCESSCODE && deviceListBean.isSuccess()) {
                            dataSource.addAll(deviceListBean.getResult().getRecords());
                            data.addAll(dataSource);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Sends the new password for the given comma-separated device IDs. Success and a server-side
     * failure each show a toast; either way the screen stays open and the fields keep their text.
     */
    private void subPass(String devIds,String newPassword) {
        Http.getHttpService().alterDianxiangPass(devIds,newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity,"修改失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.code == Constant.SUCCESSCODE && baseBean.isSuccess()) {
                            ToastUtils.showToast(activity,"修改成功，请牢记密码");
                        }else{
                            ToastUtils.showToast(activity,""+baseBean.getMessage());
                        }
                    }
                });
    }
}
