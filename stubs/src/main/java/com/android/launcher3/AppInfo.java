// Stand-in for AOSP Launcher3's AppInfo (com.android.launcher3): an installed app's launchable activity,
// with its label, icon and launch intent.
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.android.launcher3.compat.LauncherActivityInfoCompat;
import com.android.launcher3.compat.UserHandleCompat;

public class AppInfo extends ItemInfo {

    public final ComponentName componentName;
    public final Intent intent;
    public Bitmap iconBitmap;

    public AppInfo(Context context, LauncherActivityInfoCompat info, UserHandleCompat user, IconCache iconCache) {
        this.componentName = info.getComponentName();
        this.user = user;
        this.title = info.getLabel();
        this.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        this.iconBitmap = iconCache.getIcon(context, info);
    }
}
