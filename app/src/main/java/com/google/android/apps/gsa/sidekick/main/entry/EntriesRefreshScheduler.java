/*
 * Keeps a repeating alarm that starts EntriesRefreshIntentService through a service PendingIntent.
 * getRefreshIntervalMinutes derives the period from config values chosen by idle state, account
 * opt-in and two flags. createRefreshIntent builds the intent and either only looks up the
 * matching PendingIntent or creates or updates it. scheduleRefresh first probes without creating;
 * if nothing is registered yet, it starts NotificationRefreshService with an initialize action,
 * and then it schedules the alarm with a created PendingIntent.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.alarm.TaskScheduler;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.sidekick.main.inject.IdlePredictor;
import com.google.android.apps.gsa.sidekick.main.inject.PendingIntentFactory;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationRefreshService;
import com.google.android.googlequicksearchbox.R;

public class EntriesRefreshScheduler {

    public final Context context;
    public final TaskScheduler alarmScheduler;
    private final PendingIntentFactory pendingIntents;
    private final NowOptInSettings accountState;
    private final IdlePredictor idleState;
    private final PhenotypeSettings config;
    private final GsaConfigFlags configFlags;
    public EntriesRefreshScheduler(
            Context context,
            TaskScheduler alarmScheduler,
            PhenotypeSettings config,
            IdlePredictor idleState,
            PendingIntentFactory pendingIntents,
            GsaConfigFlags configFlags,
            NowOptInSettings accountState) {
        this.context = context;
        this.alarmScheduler = alarmScheduler;
        this.config = config;
        this.idleState = idleState;
        this.pendingIntents = pendingIntents;
        this.configFlags = configFlags;
        this.accountState = accountState;
    }

    public final void scheduleRefresh(boolean replace) {
        // Minutes become milliseconds: for example, 30 minutes gives 1,800,000 ms.
        long interval = 60000L * getRefreshIntervalMinutes();

        // This probe uses FLAG_NO_CREATE, so null means no matching PendingIntent exists yet.
        if (createRefreshIntent(context, false /* forceCreate */) == null) {
            // No refresh intent exists yet, so initialize the notification refresh service first.
            Intent intent = new Intent(context, NotificationRefreshService.class);
            intent.setAction("com.google.android.apps.sidekick.notifications.INITIALIZE");
            context.startService(intent);
        }
        // The second call creates the PendingIntent, or updates its extras, and then schedules it;
        // replace is passed through unchanged.
        alarmScheduler.scheduleRepeating(interval, createRefreshIntent(context, true /* forceCreate */),
                "refresh_alarm", replace, true);
    }

    public final int getRefreshIntervalMinutes() {
        int intervalMinutes;
        // The base interval depends on whether the user is predicted to be idle.
        if (idleState.isIdle()) {
            intervalMinutes = config.getInt(R.integer.mariner_idle_background_refresh_interval_minutes);
        } else {
            intervalMinutes = config.getInt(R.integer.mariner_background_refresh_interval_minutes);
        }
        // For an account that is not opted in, flag 528 replaces the base value completely.
        if (!accountState.isCurrentAccountOptedIn()) {
            intervalMinutes = configFlags.getInteger(528);
        }
        // With flag 571 on, the interval is raised to at least the watchdog value: base 15 and
        // watchdog 60 give 60, while base 90 and watchdog 60 stay at 90.
        if (configFlags.getBoolean(571)) {
            intervalMinutes =
                    Math.max(intervalMinutes,
                            config.getInt(idleState.isIdle()
                                    ? R.integer.mariner_refresh_watchdog_idle_user_minutes
                                    : R.integer.mariner_refresh_watchdog_minutes));
        }
        return intervalMinutes;
    }

    public final PendingIntent createRefreshIntent(
            Context context,
            boolean forceCreate) {
        // The probe and the create use the same request code, so both refer to the same
        // PendingIntent.
        final int requestCode = 0;
        // This value only becomes the TRACE extra, and flag 571 switches it from 49 to 59.
        int trace = 49;
        if (configFlags.getBoolean(571)) {
            trace = 59;
        }
        Intent intent;
        // Flag 822 selects an explicit component named by package and class with the recovery
        // action; otherwise the intent targets the class in this context with the
        // scheduled-refresh action.
        if (configFlags.getBoolean(822)) {
            intent = new Intent("com.google.android.apps.gsa.sidekick.ENTRY_SYNC_RECOVERY_REFRESH");
            intent.setClassName("com.skt.rsm.navibox", "com.google.android.apps.gsa.sidekick.main.entry.EntriesRefreshIntentService");
            intent.putExtra("com.google.android.apps.sidekick.TRACE", trace);
        } else {
            intent = new Intent(context, EntriesRefreshIntentService.class);
            intent.setAction("com.google.android.apps.sidekick.SCHEDULED_REFRESH");
            intent.putExtra("com.google.android.apps.sidekick.TRACE", trace);
        }

        // PendingIntent matching ignores extras, so a changed trace value updates the existing
        // PendingIntent under FLAG_UPDATE_CURRENT and does not add a second one.
        return pendingIntents.getServiceIntent(requestCode, intent,
                forceCreate ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_NO_CREATE);
    }
}
