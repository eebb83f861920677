/*
 * Launcher-side callbacks the overlay uses to look up or create a shortcut ItemInfo for an intent
 * and then start dragging it.
 */
package com.google.android.apps.gsa.search.gel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.android.launcher3.DragSource;
import com.android.launcher3.ItemInfo;

public interface ShortcutInfoFactory {
    ItemInfo createShortcutInfo(Intent intent, CharSequence charSequence, Bitmap bitmap);

    ItemInfo getShortcutInfo(Intent intent);

    void startDrag(View view, ItemInfo itemInfo, DragSource dragSource);
}
