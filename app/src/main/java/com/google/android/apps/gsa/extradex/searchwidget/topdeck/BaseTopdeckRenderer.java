/*
 * Shared base for the topdeck renderers. The constructor stores the context and flags and reads
 * the high-contrast preference once. A subclass's render checks isLargeEnough, then calls
 * showLayout to make exactly one of the four topdeck sublayouts visible and apply its backgrounds.
 * It then calls resizeBitmap to set the height of the topdeck area from the widget height.
 */
package com.google.android.apps.gsa.extradex.searchwidget.topdeck;

import com.google.common.collect.ImmutableSet;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.layout.LayoutUtils;
import com.google.android.googlequicksearchbox.R;

import java.util.Iterator;

abstract class BaseTopdeckRenderer implements TopdeckRenderer {
    /**
     * showLayout hides every id in this set except the chosen one. A sublayout that is missing
     * from this set would never be hidden.
     */
    private static final ImmutableSet topdeckLayoutIds = ImmutableSet.of(R.id.small_topdeck_layout, R.id.big_topdeck_layout, R.id.cta_topdeck_layout, R.id.feedback_topdeck_layout);
    public final Context mContext;
    public final GsaConfigFlags flags;
    public final boolean highContrastMode;

    BaseTopdeckRenderer(Context context, GsaConfigFlags flags, SharedPreferences sharedPrefs) {
        this.mContext = context;
        this.flags = flags;
        // Read only at construction, so a later change to the preference takes effect only in a
        // new renderer.
        this.highContrastMode = sharedPrefs.getBoolean("high_contrast_mode_enabled", false);
    }

    /**
     * The minimum widget size for any topdeck is 72 dp wide and 80 dp tall.
     */
    protected final boolean isLargeEnough(int widthDp, int heightDp) {
        return widthDp >= 72 && heightDp >= 80;
    }

    @TargetApi(3)
    protected final void showLayout(RemoteViews remoteViews, int layout) {
        Iterator iterator = topdeckLayoutIds.iterator();
        while (iterator.hasNext()) {
            int intValue = ((Integer) iterator.next()).intValue();
            // Visibility 0 is VISIBLE and 8 is GONE.
            remoteViews.setViewVisibility(intValue, intValue == layout ? 0 : 8);
        }
        remoteViews.setViewVisibility(R.id.topdeck_container_layout, 0);
        remoteViews.setInt(R.id.topdeck_container_layout, "setBackgroundResource", this.highContrastMode ? R.drawable.topdeck_accessibility_shape : R.drawable.topdeck_shape);
        remoteViews.setInt(R.id.search_plate, "setBackgroundResource", this.highContrastMode ? R.drawable.searchbox_bg_with_topdeck_accessibility : R.drawable.searchbox_bg_with_topdeck);
    }

    // Sets a 1px-wide placeholder bitmap whose height sizes the topdeck area.
    @TargetApi(3)
    protected final void resizeBitmap(RemoteViews remoteViews, int heightDp, int maxHeightDp, int resId) {
        // The height is heightDp minus 48, capped at maxHeightDp. For example, heightDp 80 with a
        // cap of 45 gives 32 dp, and heightDp 120 with a cap of 50 gives 50 dp. The shown
        // renderers call this only after isLargeEnough, so the height is at least 32 dp.
        remoteViews.setImageViewBitmap(resId, Bitmap.createBitmap(1, LayoutUtils.dpToPx(Math.min(heightDp - 48, maxHeightDp), this.mContext), Bitmap.Config.ALPHA_8));
    }
}
