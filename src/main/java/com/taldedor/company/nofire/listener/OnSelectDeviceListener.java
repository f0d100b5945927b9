package com.taldedor.company.nofire.listener;

import com.taldedor.company.nofire.resultbean.DeviceListBean;

/**
 * Callback that hands one selected DeviceListBean.DeviceListInfo entry to its implementer.
 */
public interface OnSelectDeviceListener {


    void onSelect(DeviceListBean.DeviceListInfo info);
}
