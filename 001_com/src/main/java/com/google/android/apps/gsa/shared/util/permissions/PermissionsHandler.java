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
}
