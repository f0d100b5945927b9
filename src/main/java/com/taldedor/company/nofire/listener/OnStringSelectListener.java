package com.taldedor.company.nofire.listener;

/**
 * Callback that delivers one selected String through the method spelled onSelecte.
 */
public interface OnStringSelectListener {

    void onSelecte(String item);
}
