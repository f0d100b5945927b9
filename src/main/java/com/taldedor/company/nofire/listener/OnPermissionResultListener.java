package com.taldedor.company.nofire.listener;

/**
 * Single-method callback with no arguments, named for a successful permission result.
 */
public interface OnPermissionResultListener {

    void onSuccess();

}
