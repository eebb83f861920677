package com.google.android.apps.gsa.shared.util.permissions;

import com.google.android.apps.gsa.shared.util.intent.ActivityResultDelegate;

/** The activity's permission request handler: it asks through the activity's result delegate. */
public class PermissionsHandler implements HandlerHelper {
  private final ActivityResultDelegate activityResultDelegate;

  public PermissionsHandler(ActivityResultDelegate activityResultDelegate) {
    this.activityResultDelegate = activityResultDelegate;
  }

  public ActivityResultDelegate getActivityResultDelegate() {
    return activityResultDelegate;
  }

  /**
   * Hands the outcome of a permission request to whoever asked under that request code, as an
   * activity result: OK when every permission was granted (and some were asked), else cancelled;
   * the data holds the permissions and their grant results. Returns whether someone took it.
   */
  public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    boolean allGranted = grantResults != null && grantResults.length > 0;
    if (grantResults != null) {
      for (int grant : grantResults) {
        allGranted &= grant == android.content.pm.PackageManager.PERMISSION_GRANTED;
      }
    }
    android.content.Intent data = new android.content.Intent()
        .putExtra("permissions", permissions)
        .putExtra("grant_results", grantResults);
    return activityResultDelegate.handleActivityResult(requestCode,
        allGranted ? android.app.Activity.RESULT_OK : android.app.Activity.RESULT_CANCELED, data);
  }
}
