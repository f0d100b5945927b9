package com.taldedor.company.nofire.listener;

import com.taldedor.company.nofire.resultbean.KeyValueModle;

/**
 * Callback that delivers a single selected KeyValueModle item to its implementer.
 */
public interface XselectListener {

    void onSelect(KeyValueModle item);

}
