/*
 * Renders a call-to-action topdeck. The title fills the message and secondaryText fills the action
 * button. The whole card and the button each get their own click intent.
 */
package com.google.android.apps.gsa.extradex.searchwidget.topdeck;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.sidekick.main.topdeck.Topdeck;
import com.google.android.googlequicksearchbox.R;

public class CtaTopdeckRenderer extends BaseTopdeckRenderer {
    public CtaTopdeckRenderer(Context context, GsaConfigFlags flags, SharedPreferences sharedPrefs) {
        super(context, flags, sharedPrefs);
    }

    @Override
    @TargetApi(3)
    public final boolean render(Topdeck topdeck, RemoteViews remoteViews, int appWidgetId, int layoutId, int widthDp, int heightDp) {
        // Only null is rejected here, so an empty title or secondaryText still renders, unlike
        // BigSmallTopdeckRenderer's isEmpty check.
        if (!isLargeEnough(widthDp, heightDp) || topdeck.title == null || topdeck.secondaryText == null) {
            return false;
        }
        showLayout(remoteViews, R.id.cta_topdeck_layout);
        // The height cap is always 50 dp; for example, heightDp 80 gives a 32 dp area.
        resizeBitmap(remoteViews, heightDp, 50, R.id.cta_topdeck_resize_bitmap);
        // The text is set as is, without the Html.fromHtml parsing the other renderers use.
        remoteViews.setTextViewText(R.id.cta_topdeck_message, topdeck.title);
        remoteViews.setTextViewText(R.id.cta_topdeck_call_to_action, topdeck.secondaryText);
        remoteViews.setOnClickPendingIntent(R.id.cta_topdeck_layout, topdeck.textIntent);
        remoteViews.setOnClickPendingIntent(R.id.cta_topdeck_call_to_action, topdeck.ctaIntent);
        return true;
    }
}
