/*
 * Holds the collaborators used to book calendar alarms and to open a calendar view from a
 * notification. scheduleNextUpdate scans the data provider's visible entries for the earliest
 * notification time and books one notification-check alarm for it through
 * CalendarIntentService.scheduleAlarm, while scheduleIntent books an update alarm at a time the
 * caller gives. OpenCalendarCallback receives a calendar id asynchronously and launches the first
 * intent built for it. retryState is static, so every manager in the process shares one counter
 * and offset.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import android.content.Context;

import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.search.core.alarm.TaskScheduler;
import com.google.android.apps.gsa.search.core.voice.actions.ActionIntentFactory;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationController;
import com.google.android.apps.gsa.sidekick.shared.SharedStore;
import com.google.android.apps.gsa.sidekick.shared.calendar.CalendarUtils;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.sidekick.calendar.proto.CalendarEntry;
import com.google.common.collect.Iterables;
import android.content.Intent;
import com.google.android.apps.gsa.search.core.voice.actions.CalendarCommand;
import com.google.android.apps.gsa.shared.callbacks.ResultCallback;
import java.util.List;

class CalendarNotificationManager {
    final Context appContext;
    final ActionIntentFactory intentFactory;
    final ActionHelperSpec intentLauncher;
    final SharedStore sharedStore;
    final NotificationController notifications;
    final CalendarDataProvider dataProvider;
    final com.google.android.libraries.clock.Clock clock;
    final LocationOracleCore locationMonitor;
    final SidekickRequestHelper sidekickInjector;
    final FutureSource settingsStore;
    final TaskScheduler serviceParams;
    final AccountProvider accountManager;
    final AccountConfigStore preferences;
    final ExpirableCardBase dataStore;
    private final FlagReader searchCore;
    final GsaConfigFlags configFlags;
    /**
     * Static, so one RetryState is shared by every manager instance in the process.
     */
    static final RetryState retryState = new RetryState();
    final GeofenceManager geofenceManager;

    CalendarNotificationManager(Context context, CalendarDataProvider dataProvider, com.google.android.libraries.clock.Clock clock, LocationOracleCore locationMonitor, SidekickRequestHelper sidekickInjector, NotificationController notifications, FutureSource settingsStore, TaskScheduler serviceParams, AccountConfigStore preferences, ExpirableCardBase dataStore, AccountProvider accountManager, ActionIntentFactory intentFactory, ActionHelperSpec intentLauncher, GsaConfigFlags configFlags, FlagReader searchCore, GeofenceManager geofenceManager) {
        // Keeps the application context rather than the one passed in, and builds SharedStore from
        // it here instead of taking it as an argument.
        this.appContext = context.getApplicationContext();
        this.dataProvider = dataProvider;
        this.clock = clock;
        this.sharedStore = new SharedStore(this.appContext);
        this.locationMonitor = locationMonitor;
        this.sidekickInjector = sidekickInjector;
        this.notifications = notifications;
        this.settingsStore = settingsStore;
        this.serviceParams = serviceParams;
        this.preferences = preferences;
        this.dataStore = dataStore;
        this.accountManager = accountManager;
        this.intentFactory = intentFactory;
        this.intentLauncher = intentLauncher;
        this.configFlags = configFlags;
        this.searchCore = searchCore;
        this.geofenceManager = geofenceManager;
    }

    /**
     * Books an ACTION_UPDATE_CALENDAR alarm; flags and when go straight through to
     * CalendarIntentService.scheduleAlarm.
     */
    final void scheduleIntent(int flags, long when) {
        CalendarIntentService.scheduleAlarm(this.appContext, this.serviceParams, CalendarUtils.ACTION_UPDATE_CALENDAR, flags, when);
    }

    final void scheduleNextUpdate() {
        // Notification times are stored in seconds.
        long nextTriggerSeconds = Long.MAX_VALUE;
        // Only entries passing VisibleEntryPredicate count, so dismissed or hidden entries and
        // entries with no notification time never set the alarm. Example: times 1700, 1500 and
        // 1800 give 1500.
        for (CalendarEntry entry : (Iterable<CalendarEntry>) Iterables.filter(this.dataProvider.getEntries(), VisibleEntryPredicate.INSTANCE)) {
            nextTriggerSeconds = Math.min(nextTriggerSeconds, entry.serverData.notificationTimeSeconds);
        }
        Long nextTrigger;
        // Long.MAX_VALUE means no visible entry was found; mapping it to null keeps it from being
        // multiplied by 1000, which would overflow.
        if (nextTriggerSeconds == Long.MAX_VALUE) {
            nextTrigger = null;
        } else {
            nextTrigger = nextTriggerSeconds;
        }
        // Seconds become milliseconds, e.g. 1500 gives 1500000; with no visible entry the alarm
        // time passed is 0.
        long nextTriggerAtMillis = nextTrigger != null ? nextTrigger.longValue() * 1000L : 0L;
        CalendarIntentService.scheduleAlarm(this.appContext, this.serviceParams, CalendarUtils.ACTION_CHECK_NOTIFICATIONS, 0, nextTriggerAtMillis);
    }

    /**
     * Runs once a calendar id arrives and launches the intent built for it, either through the
     * service path or with the application context.
     */
    static class OpenCalendarCallback extends ResultCallback {
        final CalendarNotificationManager manager;
        /**
         * The list passed in is changed, because onResult removes the received id from it.
         */
        final List cals;
        final String targetAccount;
        final String targetCal;
        final boolean fromService;

        OpenCalendarCallback(CalendarNotificationManager manager, List cals, String targetAccount, String targetCal, boolean fromService) {
            super();
            this.manager = manager;
            this.cals = cals;
            this.targetAccount = targetAccount;
            this.targetCal = targetCal;
            this.fromService = fromService;
        }

        @Override
        public final void onResult(Object event) {
            String calId = (String) event;
            // The received id is removed before the array is built, so calendarIds holds only the
            // other calendars while calId goes to createIntents on its own. Example: cals [a, b,
            // c] and calId b give calendarIds [a, c].
            this.cals.remove(calId);
            CalendarCommand cmd = new CalendarCommand();
            cmd.calendarIds = (String[]) this.cals.toArray(new String[this.cals.size()]);
            cmd.accountName = this.targetAccount;
            cmd.calendarName = this.targetCal;
            Intent[] intents = this.manager.intentFactory.createIntents(cmd, true, calId, false);
            // Only the first intent from createIntents is used, and flag 268435456 is added to it
            // before launch; an empty array throws here.
            intents[0].addFlags(268435456);
            if (this.fromService) {
                this.manager.intentLauncher.startFromService(intents[0]);
            } else {
                this.manager.intentLauncher.start(this.manager.appContext, intents[0]);
            }
        }
    }
}
