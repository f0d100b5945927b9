/*
 * Runs the project detail screen's scan action only once the camera, read-storage and
 * write-storage permissions are all granted. callScanWithCheck calls callScan at once when they
 * are held. Otherwise it asks for them under request code 0, and the activity has to pass the
 * outcome to onRequestPermissionsResult.
 */
package com.taldedor.company.nofire.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ProjectDetailActivityPermissionsDispatcher {
  private static final int REQUEST_CALLSCAN = 0;

  private static final String[] PERMISSION_CALLSCAN = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private ProjectDetailActivityPermissionsDispatcher() {
  }

  static void callScanWithCheck(ProjectDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLSCAN)) {
      target.callScan();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CALLSCAN, REQUEST_CALLSCAN);
    }
  }

  static void onRequestPermissionsResult(ProjectDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLSCAN:
      // callScan runs only if every entry in grantResults was granted; any denial, or an unknown
      // request code, does nothing.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.callScan();
      } 
      break;
      default:
      break;
    }
  }
}
