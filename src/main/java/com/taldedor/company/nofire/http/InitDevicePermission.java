/*
 * Loads one device's three permission flags from the server, stores them through UserHelper, then
 * tells the listener to proceed. The request runs on the io scheduler and callbacks arrive on the
 * Android main thread. A transport error, a bean that reports failure, or a code other than
 * SUCCESSCODE all store "0" for each flag. The listener's onSuccess is called in those cases too,
 * so callers continue either way and read the stored flags afterwards.
 */
package com.taldedor.company.nofire.http;

import com.taldedor.company.nofire.listener.OnPermissionResultListener;
import com.taldedor.company.nofire.resultbean.DevicePermissionBean;
import com.taldedor.company.nofire.utils.LogUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InitDevicePermission {
    public static void init(String devId, OnPermissionResultListener resultListener) {
        LogUtils.e("sheb ", devId + "---");
        Http.getHttpService()
                .getDevicePermission(devId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DevicePermissionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Writes the same "0" that UserHelper's permission getters return when
                        // nothing is stored, so a failed request reads the same as a device that
                        // was never checked.
                        UserHelper.setPerKaihezha("0");
                        UserHelper.setPerAlterParam("0");
                        UserHelper.setPerHandleWarn("0");
                        resultListener.onSuccess();
                    }

                    @Override
                    public void onNext(DevicePermissionBean devicePermissionBean) {
                        if (devicePermissionBean.isSuccess()) {
                            // Both checks must pass before the server's roleAction values are
                            // copied. For example, success true with code 500 takes the else
                            // branch and writes "0" three times.
                            if (devicePermissionBean.getCode() == Constant.SUCCESSCODE) {
                                //闭合闸，修改参数，故障确认
                                UserHelper.setPerKaihezha(devicePermissionBean.getResult().getRoleAction1());
                                UserHelper.setPerAlterParam(devicePermissionBean.getResult().getRoleAction2());
                                UserHelper.setPerHandleWarn(devicePermissionBean.getResult().getRoleAction3());
                            } else {
                                UserHelper.setPerKaihezha("0");
                                UserHelper.setPerAlterParam("0");
                                UserHelper.setPerHandleWarn("0");
                            }
                        } else {
                            UserHelper.setPerKaihezha("0");
                            UserHelper.setPerAlterParam("0");
                            UserHelper.setPerHandleWarn("0");
                        }
                        // Called after the writes so that the listener reads the new flags from
                        // storage.
                        resultListener.onSuccess();
                    }
                });
    }
}
