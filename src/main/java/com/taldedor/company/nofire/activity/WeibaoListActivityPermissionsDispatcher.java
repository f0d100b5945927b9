/*
 * Gates the scan on camera and storage permissions: if all are already held, callScan runs at
 * once; otherwise they are requested under code 2.
 */
package com.taldedor.company.nofire.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WeibaoListActivityPermissionsDispatcher {
  private static final int REQUEST_CALLSCAN = 2;

  private static final String[] PERMISSION_CALLSCAN = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private WeibaoListActivityPermissionsDispatcher() {
  }

  static void callScanWithPermissionCheck(WeibaoListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLSCAN)) {
      target.callScan();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CALLSCAN, REQUEST_CALLSCAN);
    }
  }

  /**
   * The activity forwards permission results here, and the scan starts only if every requested
   * permission was granted.
   */
  static void onRequestPermissionsResult(WeibaoListActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLSCAN:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.callScan();
        }
      break;
      default:
      break;
    }
  }
}
