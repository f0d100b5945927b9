/*
 * Runs ProjectDetailActivity.callScan only once camera and external storage read and write
 * permissions are all held. callScanWithPermissionCheck calls it at once when they are, otherwise
 * it asks the system using request code 0. The activity must forward its permission result to
 * onRequestPermissionsResult, which calls callScan only if every requested permission was granted.
 */
package com.taldedor.company.nofire.activity.project;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ProjectDetailActivityPermissionsDispatcher {
  private static final int REQUEST_CALLSCAN = 0;

  private static final String[] PERMISSION_CALLSCAN = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private ProjectDetailActivityPermissionsDispatcher() {
  }

  static void callScanWithPermissionCheck(ProjectDetailActivity target) {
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
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.callScan();
      }
      break;
      default:
      // Results for other request codes are ignored.
      break;
    }
  }
}
