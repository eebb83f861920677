/*
 * Processes calendar actions in a background service component. Callers go through dispatchIntent,
 * which drops actions outside VALID_ACTIONS and aims the intent at this class. Alarms fire
 * PendingIntents made by getBroadcastIntent, and CalendarReceiver forwards them back into
 * dispatchIntent. onHandleIntent holds a partial wake lock, exits if the user opted out, then
 * branches. The branches cover showing, dismissing and expiring a notification, building an event
 * URI, emailing attendees, and a sync path. The sync path merges local events, may query the
 * server, and sets up retry or repeating alarms. Retry progress lives in the static
 * CalendarNotificationManager.retryState, and locationReceiver is one static instance.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.CalendarContract;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.alarm.TaskScheduler;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.shared.loader.Loaders;
import com.google.android.apps.gsa.shared.service.Component;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.main.cards.NowCardsController2;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationCard;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationCardFactory;
import com.google.android.apps.gsa.sidekick.shared.SidekickRequests;
import com.google.android.apps.gsa.sidekick.shared.calendar.CalendarIntents;
import com.google.android.apps.sidekick.calendar.proto.CalendarEvent;
import com.google.android.apps.sidekick.calendar.proto.CalendarEventBatch;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.velour.dynloader.errors.DiskFullException;
import com.google.common.collect.Lists;
import com.google.sidekick.proto.nano.CalendarEntry;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.nano.EntryNotification;
import com.google.sidekick.proto.nano.EntryQuery;
import com.google.sidekick.proto.nano.EntryRequest;
import com.google.sidekick.proto.nano.EntryResponse;
import com.google.sidekick.proto.nano.LocationContext;
import com.google.sidekick.proto.nano.QueryLocation;
import com.google.sidekick.proto.nano.QueryResponse;
import com.google.sidekick.proto.nano.RequestPayload;
import com.google.sidekick.proto.nano.ResponsePayload;

import dagger.Lazy;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * CalendarIntentService handles intents related to calendar. Most calls to this class are
 * routed via {@link #sendIntentWithAction(Context, String)}, which ensures that only supported
 * intent actions are sent to the service to be processed.
 */
public class CalendarIntentService extends Component {

  /**
   * Checked twice: by dispatchIntent before the service is started, and again by onHandleIntent
   * when the intent arrives. Any other action, including one sent straight to the service, is
   * logged and ignored.
   */
  private static final Set<String> VALID_ACTIONS =
      ImmutableSet.of(CalendarIntents.ACTION_FORCE_REFRESH,
          CalendarIntents.ACTION_REQUEST_EVENT_URI,
          CalendarIntents.ACTION_EMAIL_ATTENDEES,
          CalendarIntents.ACTION_INITIALIZE,
          CalendarIntents.ACTION_NOTIFICATION_DISMISSED,
          CalendarIntents.ACTION_UPDATE_CALENDAR,
          CalendarIntents.ACTION_SHOW_NOTIFICATIONS,
          CalendarIntents.ACTION_NOTIFICATION_EXPIRED);

  /**
   * Raw Lazy handles resolved only inside onHandleIntent, after the wake lock is taken.
   * coreProvider is cast to NowOptInSettings and handlerProvider to CalendarNotificationManager,
   * so a binding of another type fails with a ClassCastException.
   */
  Lazy coreProvider;
  Lazy handlerProvider;

  /**
   * onCreate calls ensureStarted on this before super.onCreate.
   */
  NowCardsController2 injector;

  public CalendarIntentService() {
    super("CalendarIntentService");
    setIntentRedelivery(false);
  }

  @Override
  public void onCreate() {
    // Injection runs only when the field is still null, so a value already placed in it is kept.
    if (injector == null) {
      CalendarServiceInjector injector = ComponentLocator.get(
          getApplicationContext(), CalendarServiceInjector.class);
      injector.inject(this);
    }
    injector.ensureStarted();
    super.onCreate();
  }

  /**
   * Static BroadcastReceiver object that handles significant location-change broadcasts.
   */
  private static final BroadcastReceiver locationReceiver = new SignificantLocationReceiver();

  /**
   * Wraps the action in a bare Intent with no data or extras, so it gets the same whitelist check
   * as forwarded broadcasts.
   */
  static void sendIntentWithAction(Context context, String action) {
    dispatchIntent(context, new Intent(action));
  }

  /**
   * setClass mutates the caller's intent, making it explicit for this service under the
   * application context. Data and extras travel with it, such as the dismiss URI or the "eventid"
   * extra.
   */
  static void dispatchIntent(Context context, Intent intent) {
    String action = intent.getAction();
    if (!VALID_ACTIONS.contains(action)) {
      Logger2.warn("CalendarIntentService",
          "sendIntentWithAction ignoring call with unexpected action: '%s'", action);
      return;
    }
    Context appContext = context.getApplicationContext();
    intent.setClass(appContext, CalendarIntentService.class);
    context.startService(intent);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // A null intent or null action is logged and dropped before any wake lock or injected object
    // is touched.
    if (intent == null || intent.getAction() == null) {
      Logger2.warn("CalendarIntentService",
          "onHandleIntent: received unexpected null or empty Intent");
      return;
    } else {
      String action = intent.getAction();
      if (!VALID_ACTIONS.contains(action)) {
        Logger2.warn("CalendarIntentService",
            "onHandleIntent: received Intent with unexpect action: '%s'", action);
        return;
      }
    }

    // A partial wake lock keeps the CPU running while the branches below do database and network
    // work. The finally block releases it on every return, including the opt-out and
    // missing-"eventid" early exits.
    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
        CalendarIntentService.class.getSimpleName());
    try {
      wl.acquire();
      NowOptInSettings settings = (NowOptInSettings) coreProvider.get();
      if (settings.stopServicesIfUserOptedOut(true)) {
        // The user has opted out; don't process the intent.
        return;
      }
      CalendarNotificationManager notificationManager =
          (CalendarNotificationManager) handlerProvider.get();
      // Everything below may touch databases, so it must run off the UI thread.
      DatabaseUtil.assertBackgroundThread();
      if (CalendarIntents.ACTION_SHOW_NOTIFICATIONS.equals(intent.getAction())) {
        // Get entries that can be notified
        int geofenceLogType =
            (Integer) notificationManager.preferences.getSettings().getValue(1, -1);
        boolean notifyEntriesChanged = false;
        CalendarDataProvider dataProvider = notificationManager.dataProvider;
        // The filter gets the current time in whole seconds. For example, 1,700,000,123,456 ms
        // becomes 1,700,000,123 s, the same unit as endTimeSeconds.
        Iterable<CalendarEvent> userNotifiableEntries = Iterables.filter(dataProvider.getEvents(),
            new NotifiableEventFilter(dataProvider.clock.currentTimeMillis() / 1000L));
        long nextExpiryTimeSeconds = 0;
        Notification notification = null;
        Entry entryToNotify = null;
        NotificationCard cardToDisplay = null;
        // Each notification that is built overwrites the previous one, along with its expiry, card
        // and entry. Only the last such event in iteration order is shown after the loop.
        for (CalendarEvent entry : userNotifiableEntries) {
          if (geofenceLogType != -1 && entry.serverData != null
              && entry.eventData.endTimeSeconds
                  >= notificationManager.clock.currentTimeMillis() / 1000) {
            // Only notify events that have not yet ended
            Entry sidekickEntry = null;
            // Reuses the server's entry when there is one. Otherwise it builds a minimal entry of
            // type 14 that carries only the event hash.
            if (entry.serverData != null && entry.serverData.entry != null) {
              sidekickEntry = entry.serverData.entry;
            } else {
              sidekickEntry = new Entry().setType(14);
              sidekickEntry.calendarEntry = new CalendarEntry().setHash(entry.serverData.hash);
            }
            if (sidekickEntry.notification == null) {
              sidekickEntry.notification = new EntryNotification().setType(2);
            }
            NotificationCard card;
            try {
              // Blocks until the card factory future resolves. Only a result of exactly one card
              // is used. Null, zero or several cards, or a DiskFullException, leave card null, and
              // the event is then only marked as notified.
              NotificationCard[] cards = (NotificationCard[]) ((NotificationCardFactory) Loaders
                  .await(notificationManager.settingsStore.getFuture(), false))
                  .createCards(sidekickEntry);
              if (cards != null && cards.length == 1) {
                card = cards[0];
              } else {
                card = null;
              }
            } catch (DiskFullException e) {
              Logger2.error("CalendarIntentHandler", e,
                  "Disk full when loading notification factory", new Object[0]);
              card = null;
            }
            if (card != null) {
              Context appContext = notificationManager.appContext.getApplicationContext();
              Notification created = notificationManager.notifications.createNotification(card,
                  PendingIntent.getService(
                      appContext,
                      0,
                      new Intent(
                          CalendarIntents.ACTION_NOTIFICATION_DISMISSED,
                          new Uri.Builder()
                              .scheme("calendar_notification")
                              .authority(entry.serverData.hash)
                              .build(),
                          appContext,
                          CalendarIntentService.class),
                      PendingIntent.FLAG_ONE_SHOT),
                  true);
              // continue also skips the markEventAsNotified step. That event is therefore not
              // marked, and it does not by itself trigger scheduleNextUpdate.
              if (created == null) {
                Logger2.warn("CalendarIntentHandler",
                    "createNotification surprisingly returned null");
                continue;
              }
              notification = created;
              nextExpiryTimeSeconds = entry.eventData.endTimeSeconds;
              cardToDisplay = card;
              entryToNotify = sidekickEntry;
            }
          }
          // Runs for every filtered event that reaches this point, whether or not a card was
          // built. The update happens on the provider's background task runner, not on this
          // thread.
          dataProvider.taskRunner.runNonUiTask(new UpdateEntryRunnable(dataProvider,
              "markEventAsNotified", entry.eventData.providerId, true, null, null));
          notifyEntriesChanged = true;
        }
        // The checkState calls hold because notification, card and entry are always assigned
        // together. The old notification with the card's id is cancelled before the new one is
        // shown.
        if (notification != null) {
          Preconditions.checkState(entryToNotify != null);
          Preconditions.checkState(cardToDisplay != null);
          notificationManager.notifications.cancelNotification(cardToDisplay.getNotificationId());
          notificationManager.notifications.showNotification(notification, cardToDisplay);
          notificationManager.notifications.onNotificationShown(entryToNotify);
          notificationManager.notifications.trackNotifiedEntry(entryToNotify);

          // Flag 626 picks RTC_WAKEUP, which wakes the device at the event's end, or RTC, which is
          // delivered at the next wake. Seconds become milliseconds, so an end of 1,000 s fires at
          // 1,000,000 ms.
          boolean alarmMustBeExact = notificationManager.configFlags.getBoolean(626);
          CalendarIntentService.scheduleAlarm(notificationManager.appContext,
              notificationManager.serviceParams, CalendarIntents.ACTION_NOTIFICATION_EXPIRED,
              alarmMustBeExact ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC,
              nextExpiryTimeSeconds * 1000);

          notificationManager.notifications.updateNotificationState();
        }
        // Set whenever any event was marked notified, even when no notification was shown.
        if (notifyEntriesChanged) {
          notificationManager.scheduleNextUpdate();
        }
      } else if (CalendarIntents.ACTION_NOTIFICATION_DISMISSED.equals(intent.getAction())) {
        Uri uri = intent.getData();
        // The authority is the event hash placed in the delete intent. A missing URI or authority,
        // an unknown hash, or an event without a provider id leaves everything unchanged.
        String eventId = (uri == null) ? null : uri.getAuthority();
        // Mark the notification of the event as dismissed
        if (eventId != null) {
          CalendarEvent entry = notificationManager.dataProvider.getEventByHash(eventId);
          if (entry != null && entry.eventData != null && entry.eventData.hasProviderId()) {
            CalendarDataProvider dataProvider = notificationManager.dataProvider;
            dataProvider.taskRunner.runNonUiTask(new UpdateEntryRunnable(dataProvider,
                "markEventNotificationAsDismissed", entry.eventData.providerId, null, null,
                true));
          }
        }
      } else if (CalendarIntents.ACTION_REQUEST_EVENT_URI.equals(intent.getAction())) {
        Intent responseIntent = new Intent(CalendarIntents.ACTION_EVENT_URI_RESPONSE);
        String title = intent.getStringExtra(CalendarContract.Events.TITLE);
        // Missing DTSTART or DTEND extras default to 0. The id passed is -1, and the answer goes
        // out as a global broadcast of ACTION_EVENT_URI_RESPONSE with the title.
        Uri data = notificationManager.sharedStore.buildEventUri(-1L, title,
            intent.getLongExtra(CalendarContract.Events.DTSTART, 0),
            intent.getLongExtra(CalendarContract.Events.DTEND, 0),
            intent.getStringExtra(CalendarContract.Events.EVENT_LOCATION),
            intent.getStringExtra(CalendarContract.Events.EVENT_TIMEZONE));
        responseIntent.setData(data);

        responseIntent.putExtra(Intent.EXTRA_TITLE, title);

        notificationManager.appContext.sendBroadcast(responseIntent);
      } else {
        // After this block, control continues to the checks below. ACTION_EMAIL_ATTENDEES is not
        // ACTION_NOTIFICATION_EXPIRED, so the sync path also runs for it, with clearedNotified
        // false.
        if (CalendarIntents.ACTION_EMAIL_ATTENDEES.equals(intent.getAction())) {
          long eventId = intent.getLongExtra("eventid", 0);
          // A missing "eventid" extra reads as 0. Returning here skips the sync path too, and the
          // finally block still releases the wake lock.
          if (eventId == 0) {
            return;
          }
          String reply = intent.getStringExtra("extra_voice_reply");
          if (reply == null) {
            Intent broadcastEventIntent = CalendarIntents.createEventIntent(eventId);
            notificationManager.appContext.sendBroadcast(broadcastEventIntent);
          } else {
            // Email the voice reply to the attendees of the event
            List<String> confirmedAttendees =
                notificationManager.sharedStore.getAttendeeEmails(eventId);
            String eventLabel = notificationManager.sharedStore.getEventTitle(eventId);
            String emailSubject = notificationManager.appContext.getString(R.string.email_subject,
                eventLabel);
            boolean isWorkAccount = intent.getBooleanExtra("is_work", false);

            // The attendee list, subject and reply text are handed to a CalendarEmailSender run
            // through accountManager.execute. The "is_work" extra defaults to false.
            notificationManager.accountManager.execute(new CalendarEmailSender(notificationManager,
                confirmedAttendees, emailSubject, reply, isWorkAccount));
          }
        }
        if (CalendarIntents.ACTION_NOTIFICATION_EXPIRED.equals(intent.getAction())) {
          // The expiry alarm only removes the shown notification and skips the sync and alarm
          // steps.
          notificationManager.notifications.cancelNotification(65538);
        } else {
          boolean clearedNotified = false;
          if (CalendarIntents.ACTION_INITIALIZE.equals(intent.getAction())) {
            Context appContext = notificationManager.appContext.getApplicationContext();
            // FLAG_NO_CREATE returns null when no matching PendingIntent exists. Matching uses the
            // same action, request code 0 and CalendarReceiver target as getBroadcastIntent, so
            // true means no update alarm is pending.
            clearedNotified = PendingIntent.getBroadcast(appContext, 0,
                new Intent(CalendarIntents.ACTION_UPDATE_CALENDAR, null, appContext,
                    CalendarReceiver.class),
                PendingIntent.FLAG_NO_CREATE) == null;
          }
          if (clearedNotified) {
            // No update alarm is pending yet, so clear the "notified" markers.
            CalendarDataProvider dataProvider = notificationManager.dataProvider;
            // The markers are cleared on the provider's task runner, so the sync steps below may
            // run before the clearing finishes.
            dataProvider.taskRunner.runNonUiTask(new ClearNotifiedMarkersRunnable(dataProvider,
                "CalendarDataProvider clearAllEventNotifiedMarkers", 2, 8));
            notificationManager.scheduleNextUpdate();
          }

          long systemTime = notificationManager.clock.currentTimeMillis();
          Collection modifiedEventsLocal =
              notificationManager.sharedStore.getModifiedEvents(systemTime, 86400000);
          Collection deletedEventsLocal = notificationManager.sharedStore.getDeletedEvents();

          // Add the events of the extra data store when it is enabled
          if (notificationManager.dataStore.isEnabled()) {
            CalendarEventBatch extraData =
                notificationManager.dataStore.getEvents(systemTime, 86400000);
            if (extraData != null) {
              // Both collections are copied into new ArrayLists before the extra events are
              // appended, so the collections returned by sharedStore are not changed.
              modifiedEventsLocal = Lists.newArrayList(modifiedEventsLocal);
              modifiedEventsLocal.addAll(Arrays.asList(extraData.events));
              deletedEventsLocal = Lists.newArrayList(deletedEventsLocal);
              deletedEventsLocal.addAll(Arrays.asList(extraData.deletedEvents));
            }
          }

          // Query the server when the stored events changed or a refresh was requested
          if (notificationManager.dataProvider.updateEvents(modifiedEventsLocal,
              deletedEventsLocal, notificationManager.sharedStore.lastUpdateTime.get())
              || CalendarIntents.ACTION_FORCE_REFRESH.equals(intent.getAction())) {
            // Get the unique locations and query the server
            Iterable locations = notificationManager.dataProvider.getLocations();
            boolean hasStaleLocations = notificationManager.dataProvider.hasStaleLocations();
            List uniqueLocations = Lists.newArrayList(locations);
            RequestPayload requestWithContext = null;
            // With no locations, or none recent, requestWithContext stays null. The geofence
            // update, the server call and any retry alarm are then all skipped.
            if (!uniqueLocations.isEmpty()) {
              // Stop contacting the server if we can't provide any recent locations
              if (!notificationManager.locationMonitor.hasRecentLocation()) {
                Logger2.info("CalendarIntentHandler",
                    "All locations are stale; not sending request to server");
              } else {
                // One query holds the location list with the stale flag, plus one entry request of
                // type 3 for entry type 14. It is wrapped in a request built with type 15.
                LocationContext queryEntries = new LocationContext();
                queryEntries.locations = (QueryLocation[]) uniqueLocations.toArray(
                    new QueryLocation[uniqueLocations.size()]);
                queryEntries.setHasStaleLocations(hasStaleLocations);
                EntryQuery query = new EntryQuery();
                query.locationContext = queryEntries;
                EntryRequest[] queryEntryArray = new EntryRequest[1];
                queryEntryArray[0] = new EntryRequest().setRequestType(3);
                queryEntryArray[0].entryTypes = new int[] {14};
                query.entryRequests = queryEntryArray;
                requestWithContext = SidekickRequests.newRequest(15);
                requestWithContext.entryQuery = query;
              }
            }
            if (requestWithContext != null) {
              // Same flag as CalendarController.isGeofenceEnabled. The last known location, which
              // may be null, is saved under "geofence-lat-long", the key
              // CalendarController.initialize loads on the next start.
              if (notificationManager.configFlags.getBoolean(1003)) {
                // Geofences are enabled, update them
                GeofenceManager geofenceManager = notificationManager.geofenceManager;
                Location location = geofenceManager.locationMonitor.getLastKnownLocation();
                PreferencesWrapper preferences =
                    geofenceManager.configuration.getPreferences();
                geofenceManager.locationSource.save(location, preferences,
                    "geofence-lat-long");
                if (location == null) {
                  geofenceManager.removeGeofence();
                } else {
                  geofenceManager.addGeofence(location);
                }
              }
              ResponsePayload response = notificationManager.sidekickInjector
                  .sendRequest(requestWithContext);
              if (response != null && response.entryResponse != null) {
                // A successful response resets the shared retry index to -1, so the next failure
                // starts again at intervalsMinutes[0].
                CalendarNotificationManager.retryState.lastRetryIndex = -1;
                EntryResponse notificationResponse = response.entryResponse;
                // The provider is updated only when the first query response has a non-empty entry
                // tree. An empty but successful response changes nothing apart from the retry
                // index.
                if (notificationResponse.queryResponses.length != 0
                    && notificationResponse.queryResponses[0].entryTree != null
                    && notificationResponse.queryResponses[0].entryTree.entries.length != 0) {
                  QueryResponse queryResponse = notificationResponse.queryResponses[0];
                  if (queryResponse.hasNextRefreshSeconds()) {
                    // The refresh is never sooner than 300000 ms (5 minutes) ahead. For example,
                    // with now at 1,000,000 ms and nextRefreshSeconds 1,100, the maximum of
                    // 1,100,000 and 1,300,000 gives 1,300,000.
                    notificationManager.scheduleIntent(0,
                        Math.max(queryResponse.nextRefreshSeconds * 1000L,
                            notificationManager.clock.currentTimeMillis() + 300000L));
                  }
                  notificationManager.dataProvider.updateFromResponse(queryResponse);
                  notificationManager.scheduleNextUpdate();
                }
              } else {
                long now = notificationManager.clock.elapsedRealtime();
                RetryState retry = CalendarNotificationManager.retryState;
                // The index is incremented first, then clamped to the last slot. With three
                // intervals it goes 0, 1, 2, 2 and so on. Intervals of 5 minutes with a 30 s
                // offset give now + 330,000 ms on the elapsed-time clock.
                int retryIndex =
                    Math.min(++retry.lastRetryIndex, retry.intervalsMinutes.length - 1);
                notificationManager.scheduleIntent(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    now + (retry.intervalsMinutes[retryIndex] * 60000L
                        + retry.randomOffset * 1000L));
                Logger2.warn("CalendarIntentHandler",
                    "Failed to get response for notification query from server");
              }
            }
          }

          // Sets the repeating update alarm when INITIALIZE found none pending, or on each
          // ACTION_UPDATE_CALENDAR. Flag 530 gives the interval and flag 531 whether it is exact.
          if (clearedNotified
              || CalendarIntents.ACTION_UPDATE_CALENDAR.equals(intent.getAction())) {
            final int updateInterval = notificationManager.configFlags.getInteger(530);
            boolean interval_exact = notificationManager.configFlags.getBoolean(531);
            notificationManager.serviceParams.scheduleRepeating(updateInterval,
                CalendarIntentService.getBroadcastIntent(notificationManager.appContext,
                    CalendarIntents.ACTION_UPDATE_CALENDAR),
                "Calendar_alarm_UPDATE_CALENDAR_ACTION", false, interval_exact);
          }
        }
      }
    } finally {
      wl.release();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Sends the initialize action, which clears the notified markers when no update alarm is
   * pending yet.
   */
  public static void requestClearNotified(Context context) {
    sendIntentWithAction(context, CalendarIntents.ACTION_INITIALIZE);
  }

  /**
   * Cancels any existing alarms that will trigger this service.
   * @param scheduler the alarm scheduler.
   */
  public static void cancelAllAlarms(Context context, TaskScheduler scheduler) {
    // getBroadcastIntent creates each PendingIntent if it is missing, and it is then cancelled.
    // Cancelling the update one makes the next INITIALIZE find none, so it clears the markers and
    // reschedules.
    PendingIntent calendarIntent =
        CalendarIntentService.getBroadcastIntent(context,
            CalendarIntents.ACTION_UPDATE_CALENDAR);
    PendingIntent refreshIntent =
        CalendarIntentService.getBroadcastIntent(context,
            CalendarIntents.ACTION_FORCE_REFRESH);
    PendingIntent notifyExpiredIntent =
        CalendarIntentService.getBroadcastIntent(context,
            CalendarIntents.ACTION_SHOW_NOTIFICATIONS);
    PendingIntent locationIntent =
        CalendarIntentService.getBroadcastIntent(context,
            CalendarIntents.ACTION_NOTIFICATION_EXPIRED);

    // Use cancel() to also clear any previously scheduled alarms
    scheduler.cancel(calendarIntent);
    scheduler.cancel(refreshIntent);
    scheduler.cancel(notifyExpiredIntent);
    scheduler.cancel(locationIntent);
    calendarIntent.cancel();
    refreshIntent.cancel();
    notifyExpiredIntent.cancel();
    locationIntent.cancel();
  }

  /**
   * Registers the internal significant location-change receiver with the given manager.
   * This is only done when geofences are disabled.
   */
  public static void registerLocationReceiver(LocalBroadcastManager manager) {
    IntentFilter locationFilter = new IntentFilter();
    locationFilter.addAction("com.google.android.apps.sidekick.LOCATION_CHANGED_SIGNIFICANTLY");
    // LocalBroadcastManager delivers only broadcasts sent in this process through the same
    // manager.
    manager.registerReceiver(locationReceiver, locationFilter);
  }

  /**
   * Unregisters the internal significant location-change receiver with the given manager.
   */
  public static void unregisterLocationReceiver(LocalBroadcastManager manager) {
    manager.unregisterReceiver(locationReceiver);
  }

  /**
   * Cancels the specified type of alarm or schedules it with the given trigger time.
   */
  static void scheduleAlarm(Context context,
        TaskScheduler alarmScheduler, String action, int type, long triggerTime) {
    PendingIntent alarmIntent = getBroadcastIntent(context, action);
    // A trigger time of zero or less cancels instead of scheduling. For example, an expiry of 0 s
    // becomes 0 ms and removes the expiry alarm.
    if (triggerTime <= 0) {
      alarmScheduler.cancel(alarmIntent);
    } else {
      // Always schedules an exact alarm, whichever clock type is given.
      alarmScheduler.setExact(type, triggerTime, alarmIntent);
    }
  }

  static PendingIntent getBroadcastIntent(Context context, String action) {
    // Request code 0 with a fixed action and target means the same action always maps to the same
    // PendingIntent. That is why cancel and the FLAG_NO_CREATE check find the alarms set here, and
    // FLAG_UPDATE_CURRENT replaces extras instead of making a new one.
    return PendingIntent.getBroadcast(context.getApplicationContext(), 0,
        new Intent(action, null, context.getApplicationContext(),
            CalendarReceiver.class),
        PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Forwards the received calendar broadcasts to CalendarIntentService.
   */
  public static class CalendarReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Broadcasts without an action are dropped. The rest still face the VALID_ACTIONS check in
      // dispatchIntent.
      if (intent.getAction() != null) {
        CalendarIntentService.dispatchIntent(context.getApplicationContext(), intent);
      }
    }
  }
}
