package com.google.android.apps.gsa.shared.util.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import javax.inject.Inject;

/** Tells whether this app holds a permission. */
public class PermissionChecker {
  private final Context context;

  @Inject
  public PermissionChecker(Context context) {
    this.context = context;
  }

  public boolean hasPermission(String permission) {
    return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }
}
