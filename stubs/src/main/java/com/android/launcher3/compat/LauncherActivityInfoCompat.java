// Stand-in for AOSP Launcher3's LauncherActivityInfoCompat (com.android.launcher3.compat): a launchable
// activity of some user, handed on to the platform's LauncherActivityInfo.
package com.android.launcher3.compat;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

public final class LauncherActivityInfoCompat {

    private final LauncherActivityInfo info;

    LauncherActivityInfoCompat(LauncherActivityInfo info) {
        this.info = info;
    }

    public ComponentName getComponentName() {
        return info.getComponentName();
    }

    public CharSequence getLabel() {
        return info.getLabel();
    }

    public Drawable getIcon(int density) {
        return info.getIcon(density);
    }

    public UserHandleCompat getUser() {
        return UserHandleCompat.fromUser(info.getUser());
    }
}
