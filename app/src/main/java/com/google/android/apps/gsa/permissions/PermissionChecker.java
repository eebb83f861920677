/*
 * Reports whether this app holds a permission. On API 23 and later it calls checkSelfPermission;
 * on older versions it calls checkPermission with the current process and user IDs.
 */
package com.google.android.apps.gsa.permissions;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Process;

import com.google.android.apps.gsa.shared.util.AndroidVersion;

public class PermissionChecker
{
  @TargetApi(23)
  public final int checkPermission(Context context, String permission)
  {
    int k;
    if (AndroidVersion.SDK_INT >= 23) {
      k = context.checkSelfPermission(permission);
    }
    else
    {
      int i = Process.myPid();
      int j = Process.myUid();
      k = -1;
      try
      {
        k = context.checkPermission(permission, i, j);
      }
      catch (RuntimeException runtimeException)
      {
        // -1 equals PackageManager.PERMISSION_DENIED, so a failing check on older versions reports
        // the permission as denied.
        k = -1;
      }
    }
    return k;
  }
  
  public final boolean isRuntimePermissionSupported()
  {
    return AndroidVersion.SDK_INT >= 23;
  }
}
