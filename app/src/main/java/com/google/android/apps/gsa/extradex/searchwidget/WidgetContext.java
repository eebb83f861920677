package com.google.android.apps.gsa.extradex.searchwidget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.intent.util.IntentFactory;
import com.google.android.libraries.clock.Clock;

/**
 * What the widget's onboarding topdeck needs: the flags, preferences and clock its rules read, and
 * the record of how the user answered it. OnboardingTopdeckRunnable reads the
 * "onboarding_topdeck_*" preferences that handleTopdeckEvent writes.
 */
class WidgetContext {
    final Context mContext;
    final GsaConfigFlags configFlags;
    final SharedPreferences prefs;
    final Clock clock;

    WidgetContext(Context context, GsaConfigFlags configFlags, SharedPreferences prefs, Clock clock) {
        this.mContext = context;
        this.configFlags = configFlags;
        this.prefs = prefs;
        this.clock = clock;
    }

    /**
     * An intent that opens search from the given source and carries the tap event, so that each
     * of the topdeck's tap targets gets its own PendingIntent (the event is the request code).
     */
    static PendingIntent createPendingIntent(Context context, String source, int tapEvent) {
        Intent intent = IntentFactory.createIntentForSource(context, source);
        intent.putExtra("topdeck-tap-event", tapEvent);
        // 134217728 is FLAG_UPDATE_CURRENT.
        return PendingIntent.getActivity(context, tapEvent, intent, 134217728);
    }

    /**
     * Records a topdeck event: 501 (shown) stamps the first display once, and 505 (dismissed)
     * counts the dismissal and stamps its time. Other events need no record.
     */
    void handleTopdeckEvent(int eventType) {
        long now = clock.currentTimeMillis();
        if (eventType == 501) {
            if (prefs.getLong("onboarding_topdeck_first_display", 0L) == 0L) {
                prefs.edit().putLong("onboarding_topdeck_first_display", now).apply();
            }
        } else if (eventType == 505) {
            int dismissCount = prefs.getInt("onboarding_topdeck_dismiss_count", 0);
            prefs.edit()
                .putInt("onboarding_topdeck_dismiss_count", dismissCount + 1)
                .putLong("onboarding_topdeck_last_dismiss", now)
                .apply();
        }
    }
}
