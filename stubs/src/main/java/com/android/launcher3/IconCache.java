// Stand-in for AOSP Launcher3's IconCache (com.android.launcher3): app icons drawn once at the launcher's
// icon size and kept per activity and user.
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.launcher3.compat.LauncherActivityInfoCompat;

import java.util.HashMap;

public class IconCache {

    private final HashMap<String, Bitmap> icons = new HashMap<>();

    public synchronized Bitmap getIcon(Context context, LauncherActivityInfoCompat info) {
        String key = info.getComponentName().flattenToString() + "/" + info.getUser().getUser();
        Bitmap icon = icons.get(key);
        if (icon == null) {
            int density = context.getResources().getDisplayMetrics().densityDpi;
            icon = Utilities.createIconBitmap(info.getIcon(density), context);
            icons.put(key, icon);
        }
        return icon;
    }
}
