/*
 * Renders a text topdeck in one of two sizes. A short widget, or a topdeck without secondary text,
 * gets the small single-line layout; otherwise the big two-line layout is used. Both paths set the
 * text, the card click, the icon and the dismiss or arrow button. Both then log an event whose
 * third value is 0 for small and 1 for big.
 */
package com.google.android.apps.gsa.extradex.searchwidget.topdeck;

import com.google.common.base.Preconditions;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.widget.SearchWidgetIds;
import com.google.android.apps.gsa.sidekick.main.topdeck.Topdeck;
import com.google.android.googlequicksearchbox.R;

public class BigSmallTopdeckRenderer extends BaseTopdeckRenderer {
    public BigSmallTopdeckRenderer(Context context, GsaConfigFlags flags, SharedPreferences sharedPrefs) {
        super(context, flags, sharedPrefs);
    }

    @Override
    public final boolean render(Topdeck topdeck, RemoteViews remoteViews, int appWidgetId, int layoutId, int widthDp, int heightDp) {
        // Returns false before touching any view, so the caller's RemoteViews stay unchanged.
        if (!isLargeEnough(widthDp, heightDp)) {
            return false;
        }
        // For example, heightDp 90 uses the small layout even when secondaryText is present.
        // heightDp 100 with non-empty secondaryText uses the big layout.
        if (heightDp < 94 || TextUtils.isEmpty(topdeck.secondaryText)) {
            // checkNotNull throws NullPointerException when title is null; the big branch applies
            // the same check.
            Preconditions.checkNotNull(topdeck.title);
            showLayout(remoteViews, R.id.small_topdeck_layout);
            // The small layout caps the topdeck height at 45 dp, and the big layout caps it at 50
            // dp.
            resizeBitmap(remoteViews, heightDp, 45, R.id.small_topdeck_resize_bitmap);
            // When description is non-empty it replaces title in the small layout.
            if (TextUtils.isEmpty(topdeck.description)) {
                // Html.fromHtml turns markup in the text into styled text before it is shown.
                remoteViews.setTextViewText(R.id.small_topdeck_primary_text, Html.fromHtml(topdeck.title.toString()));
            } else {
                remoteViews.setTextViewText(R.id.small_topdeck_primary_text, Html.fromHtml(topdeck.description.toString()));
            }
            remoteViews.setOnClickPendingIntent(R.id.small_topdeck_layout, topdeck.textIntent);
            bindIcon(topdeck, remoteViews, R.id.small_topdeck_icon);
            bindDismissButton(topdeck, remoteViews, R.id.small_topdeck_dismiss_btn);
            // entry is needed only for the entry type that goes into the log call.
            Preconditions.checkNotNull(topdeck.entry);
            TopdeckLogger.logTopdeckEvent(topdeck.loggingId, topdeck.entry.entryType, 0, layoutId, appWidgetId);
        } else {
            Preconditions.checkNotNull(topdeck.title);
            Preconditions.checkNotNull(topdeck.secondaryText);
            showLayout(remoteViews, R.id.big_topdeck_layout);
            resizeBitmap(remoteViews, heightDp, 50, R.id.big_topdeck_resize_bitmap);
            remoteViews.setTextViewText(R.id.big_topdeck_first_line_text, Html.fromHtml(topdeck.title.toString()));
            remoteViews.setTextViewText(R.id.big_topdeck_second_line_text, Html.fromHtml(topdeck.secondaryText.toString()));
            remoteViews.setOnClickPendingIntent(R.id.big_topdeck_layout, topdeck.textIntent);
            bindIcon(topdeck, remoteViews, R.id.big_topdeck_icon);
            bindDismissButton(topdeck, remoteViews, R.id.big_topdeck_dismiss_btn);
            Preconditions.checkNotNull(topdeck.entry);
            TopdeckLogger.logTopdeckEvent(topdeck.loggingId, topdeck.entry.entryType, 1, layoutId, appWidgetId);
        }
        return true;
    }

    @TargetApi(3)
    private static void bindIcon(Topdeck topdeck, RemoteViews remoteViews, int resId) {
        // A bitmap icon gets a color filter of 0, which is transparent. A resource icon is set
        // without a filter change.
        if (topdeck.iconBitmap != null) {
            remoteViews.setImageViewBitmap(resId, topdeck.iconBitmap);
            remoteViews.setInt(resId, "setColorFilter", 0);
        } else {
            remoteViews.setImageViewResource(resId, topdeck.icon);
        }
        remoteViews.setOnClickPendingIntent(resId, topdeck.iconIntent);
    }

    @TargetApi(3)
    private final void bindDismissButton(Topdeck topdeck, RemoteViews remoteViews, int resId) {
        // Flag 805 off hides the button. Flag 980 on turns it into an arrow that fires
        // arrowIntent. Otherwise it sends a tap broadcast with event 505 that carries the dismiss
        // callback and the topdeck itself.
        if (!this.flags.getBoolean(805)) {
            remoteViews.setViewVisibility(resId, 8);
        } else if (this.flags.getBoolean(980)) {
            remoteViews.setImageViewResource(resId, R.drawable.ic_arrow_r);
            remoteViews.setOnClickPendingIntent(resId, topdeck.arrowIntent);
            remoteViews.setViewVisibility(resId, 0);
        } else {
            Intent intent = SearchWidgetIds.createTapIntent(505);
            intent.putExtra("dismiss-intent-callback-extra", topdeck.dismissIntent);
            intent.putExtra("topdeck-tap-event", 505);
            intent.putExtra("topdeck-parcelable", topdeck);
            remoteViews.setOnClickPendingIntent(resId, PendingIntent.getBroadcast(this.mContext, 0, intent, 134217728));
            remoteViews.setViewVisibility(resId, 0);
        }
    }
}
