// Stand-in for AOSP Launcher3's ShortcutInfo (com.android.launcher3): a shortcut that starts an intent,
// with its title, description and icon.
package com.android.launcher3;

import android.content.Intent;
import android.graphics.Bitmap;

import com.android.launcher3.compat.UserHandleCompat;

public class ShortcutInfo extends ItemInfo {

    public final Intent intent;
    public CharSequence contentDescription;
    public Bitmap iconBitmap;

    public ShortcutInfo(Intent intent, CharSequence title, CharSequence contentDescription, Bitmap icon,
            UserHandleCompat user) {
        this.intent = intent;
        this.title = title;
        this.contentDescription = contentDescription;
        this.iconBitmap = icon;
        this.user = user;
    }
}
