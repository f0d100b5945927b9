/*
 * Callback that receives one selection as three KeyValueModle values, passed as privinces, city
 * and area.
 */
package com.taldedor.company.nofire.listener;

import com.taldedor.company.nofire.resultbean.KeyValueModle;

public interface OnAreaSelectListener {

    void onSelect(KeyValueModle privinces, KeyValueModle city, KeyValueModle area);

}
