/*
 * Background task that decides whether the onboarding topdeck should appear on the search widgets,
 * then shows it or hides the current one. It reads config flags, the clock and preference counters
 * from a WidgetContext taken from the widget's provider and passes a chain of gates; any gate that
 * fails means "don't show". When showing, it builds a Topdeck from pending intents and texts, with
 * string resources as fallbacks, and hands it to the widget's add method. When not showing, it
 * hides only if a signature is stored, meaning a topdeck was rendered earlier.
 */
package com.google.android.apps.gsa.extradex.searchwidget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.sidekick.main.topdeck.Topdeck;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.Entry;

import java.util.concurrent.TimeUnit;

class OnboardingTopdeckRunnable extends NamedRunnable {
  final SearchWidgetImpl outer;
  final Context context;

  OnboardingTopdeckRunnable(SearchWidgetImpl widgetImpl, String name, int priority, int flags, Context context)
  {
    super(name, priority, flags);
    this.outer = widgetImpl;
    this.context = context;
  }

  @Override
  public void run() {
    WidgetContext widgetContext = (WidgetContext)this.outer.widgetContextProvider.get();
    DatabaseUtil.checkThread();
    // Decide whether the onboarding topdeck may be shown.
    int showOnboarding;
    // showOnboarding works as a boolean: 0 blocks display and 1 allows it, and each gate either
    // sets 0 or falls through to the next check.
    if (!widgetContext.configFlags.getBoolean(1095)) {
      showOnboarding = 0;
    }
    else {
      int minDaysSinceLaunch = widgetContext.configFlags.getInteger(1102);
      long lastLaunch = widgetContext.prefs.getLong("last_launch", -1);
      // A missing launch time (-1) never counts as recent; otherwise, with the day flag at 3, a
      // launch 2 days ago blocks onboarding and one 4 days ago lets it continue.
      boolean launchedRecently = (lastLaunch != -1) && (widgetContext.clock.currentTimeMillis() - lastLaunch < TimeUnit.DAYS.toMillis(minDaysSinceLaunch));

      if (launchedRecently) {
        showOnboarding = 0;
      }
      else {
        int dismissCount = widgetContext.prefs.getInt("onboarding_topdeck_dismiss_count", 0);
        if (dismissCount >= widgetContext.configFlags.getInteger(1101)) {
          showOnboarding = 0;
        }
        else {
          // A stored dismiss time of 0 means never dismissed, so the 12-hour cooldown below is
          // skipped.
          long lastDismiss = widgetContext.prefs.getLong("onboarding_topdeck_last_dismiss", 0L);
          long sinceLastDismiss = widgetContext.clock.currentTimeMillis() - lastDismiss;

          // Dismissed within the last 12 hours.
          if ((lastDismiss > 0L) && (sinceLastDismiss < 43200000L)) {
            showOnboarding = 0;
          }
          else {
            long firstDisplay = widgetContext.prefs.getLong("onboarding_topdeck_first_display", 0L);
            // With no recorded first display the elapsed time stays 0, so the window check passes
            // unless the day flag is 0 or negative.
            long sinceFirstDisplay = 0L;
            if (firstDisplay > 0L)
              sinceFirstDisplay = widgetContext.clock.currentTimeMillis() - firstDisplay;

            // The window is the flag's day count times 86,400,000 ms; e.g. 7 days gives
            // 604,800,000 ms, and once that much time has passed since the first display the
            // onboarding stops.
            if (sinceFirstDisplay >= widgetContext.configFlags.getInteger(1099) * 86400000L)
              showOnboarding = 0;
            else
              showOnboarding = 1;
          }
        }
      }
    }
    // Presence of the signature is how this task knows some topdeck is currently rendered and
    // needs hiding when onboarding is blocked.
    boolean hasSignature = this.outer.prefs.contains("topdeck_signature");
    if (showOnboarding != 0) {
      WidgetContext onboardingContext = (WidgetContext)this.outer.widgetContextProvider.get();
      PendingIntent textIntent = WidgetContext.createPendingIntent(onboardingContext.mContext, "and/gsa/widget/topdeck/text", 503);
      PendingIntent iconIntent = WidgetContext.createPendingIntent(onboardingContext.mContext, "and/gsa/widget/topdeck/icon", 504);
      PendingIntent ctaIntent = WidgetContext.createPendingIntent(onboardingContext.mContext, "and/gsa/widget/topdeck/cta", 625);
      PendingIntent dismissIntent = PendingIntent.getBroadcast(onboardingContext.mContext, 0, new Intent(), 536870912);
      // The same flag chooses display mode 2 and the short secondary text, or mode 1 and the long
      // text.
      int displayMode = onboardingContext.configFlags.getBoolean(1096) ? 2 : 1;
      String title = onboardingContext.configFlags.getString(1097);
      // Empty or null flag strings fall back to the bundled resource strings.
      if (TextUtils.isEmpty(title)) {
        title = onboardingContext.mContext.getResources().getString(R.string.topdeck_gsa_onboarding_primary_msg);
      }
      String secondaryText = onboardingContext.configFlags.getString(1098);
      if (TextUtils.isEmpty(secondaryText)) {
        secondaryText = onboardingContext.configFlags.getBoolean(1096)
            ? onboardingContext.mContext.getResources().getString(R.string.topdeck_gsa_onboarding_secondary_msg_short)
            : onboardingContext.mContext.getResources().getString(R.string.topdeck_gsa_onboarding_secondary_msg_long);
      }
      this.outer.addTopdeckToWidgets(this.context, new Topdeck(title, secondaryText, null,
          R.drawable.ic_search, null, iconIntent, textIntent, ctaIntent, dismissIntent, null,
          new Entry().setType(48), 1, displayMode, null));
    }
    else if (hasSignature) {
      // hideTopdeckFromWidgets queues removal of the signature, so later runs stop re-hiding once
      // that removal has been applied.
      this.outer.hideTopdeckFromWidgets(this.context);
    }
  }
}
