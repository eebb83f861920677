// Stand-in for AOSP Launcher3's Utilities (com.android.launcher3): platform checks and icon drawing.
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class Utilities {

    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= 21;

    private Utilities() {
    }

    /** Draws the icon centred in a square bitmap of the launcher's icon size, keeping its aspect. */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        // The size is fixed at 48dp here, while Launcher3 takes the icon size from its device
        // profile.
        int size = Math.round(DeviceProfile.ICON_SIZE_DP * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        if (icon == null) {
            return bitmap;
        }
        int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : size;
        int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : size;
        float scale = Math.min((float) size / width, (float) size / height);
        int drawnWidth = Math.round(width * scale);
        int drawnHeight = Math.round(height * scale);
        int left = (size - drawnWidth) / 2;
        int top = (size - drawnHeight) / 2;
        Rect old = new Rect(icon.getBounds());
        icon.setBounds(left, top, left + drawnWidth, top + drawnHeight);
        icon.draw(new Canvas(bitmap));
        icon.setBounds(old);
        return bitmap;
    }
}
