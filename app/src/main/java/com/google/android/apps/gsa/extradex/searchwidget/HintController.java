package com.google.android.apps.gsa.extradex.searchwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.android.apps.gsa.shared.widget.SearchWidgetIds;
import com.google.android.googlequicksearchbox.R;

/**
 * Holds the voice hint that the search widgets show beside the microphone. Only widgets at least
 * minWidthForHint dp wide show it.
 */
class HintController {
    /** The narrowest widget width, in dp, that shows the hint. */
    final int minWidthForHint;
    /** The hint now shown; "" for none. */
    String voiceHint = "";

    HintController(int minWidthForHint) {
        this.minWidthForHint = minWidthForHint;
    }

    /** Sets the text of a hint view, and hides the view when there is no text. */
    static void setHintText(RemoteViews remoteViews, int viewId, String text) {
        remoteViews.setTextViewText(viewId, text);
        // 8 is View.GONE and 0 is View.VISIBLE.
        remoteViews.setViewVisibility(viewId, TextUtils.isEmpty(text) ? 8 : 0);
    }

    /**
     * Stores a new hint and shows it at once on every widget wide enough, through a partial update
     * with hintViews. Returns false when the hint is unchanged.
     */
    boolean updateHint(Context context, String hint, RemoteViews hintViews) {
        String text = hint != null ? hint : "";
        if (text.equals(voiceHint)) {
            return false;
        }
        voiceHint = text;
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (int appWidgetId : manager.getAppWidgetIds(SearchWidgetIds.getProviderComponent())) {
            Bundle options = manager.getAppWidgetOptions(appWidgetId);
            setHintText(hintViews, R.id.search_widget_voice_hint, showsHint(options) ? text : "");
            manager.partiallyUpdateAppWidget(appWidgetId, hintViews);
        }
        return true;
    }

    /** Whether a hint is set and some widget is wide enough to show it. */
    boolean isHintShown(AppWidgetManager manager) {
        if (TextUtils.isEmpty(voiceHint)) {
            return false;
        }
        for (int appWidgetId : manager.getAppWidgetIds(SearchWidgetIds.getProviderComponent())) {
            if (showsHint(manager.getAppWidgetOptions(appWidgetId))) {
                return true;
            }
        }
        return false;
    }

    private boolean showsHint(Bundle options) {
        return options != null && options.getInt("appWidgetMinWidth") >= minWidthForHint;
    }
}
