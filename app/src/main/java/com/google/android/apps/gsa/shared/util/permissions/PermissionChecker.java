package com.google.android.apps.gsa.shared.util.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import javax.inject.Inject;

/** Tells whether this app holds a permission. */
public class PermissionChecker {
  private final Context context;
  /** What the platform the app runs on can do. */
  public final PlatformInfo platformInfo = new PlatformInfo();

  @Inject
  public PermissionChecker(Context context) {
    this.context = context;
  }

  public boolean hasPermission(String permission) {
    return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  /** The same check as hasPermission, under the name the Now service uses. */
  public boolean checkPermission(String permission) {
    return hasPermission(permission);
  }

  /** What the platform can do, by its SDK level. */
  public static class PlatformInfo {
    /** Permissions are asked for at run time from Android 6.0 (SDK 23) on. */
    public boolean supportsRuntimePermissions() {
      return android.os.Build.VERSION.SDK_INT >= 23;
    }
  }
}
