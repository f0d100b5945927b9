package com.taldedor.company.nofire.listener;

import com.taldedor.company.nofire.resultbean.DeviceLiveStatusBean;

/**
 * Callback that hands one chosen DeviceLiveStatusBean.RoadInfo entry to its implementer.
 */
public interface OnSelectRoadListener {


    void onSelect(DeviceLiveStatusBean.RoadInfo info);
}
