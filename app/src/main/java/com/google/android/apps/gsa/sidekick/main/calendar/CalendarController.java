/*
 * Runs calendar startup once per process and holds the dependencies it needs. initialize queues
 * the provider's data load at most once, using the provider's initStarted flag. It then either
 * places or removes a geofence at the stored "geofence-lat-long" location, or registers the
 * significant location-change receiver, depending on flag 1003. Last, it creates the update task
 * and registers it. The static initialized flag is read and set under the CalendarController.class
 * lock, so later or concurrent calls do nothing once one call has finished.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.apps.gsa.search.core.alarm.TaskScheduler;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.sidekick.shared.TaskRegistrar;
import com.google.android.libraries.clock.Clock;

/**
 * Initializes the calendar features.
 */
public class CalendarController {
  /**
   * Static, so it is shared by every CalendarController instance. initialize sets it only after
   * all its steps have finished. If an earlier step throws, the flag stays false and a later call
   * runs the whole setup again.
   */
  public static boolean initialized;
  public final GeofenceManager geofenceController;
  public final TaskScheduler alarmScheduler;
  public final Context context;
  public final Clock clock;
  private final GsaConfigFlags configFlags;
  public CalendarUpdateTask updateTask;

  public CalendarController(Context context,
      Clock clock,
      TaskScheduler alarmScheduler,
      GsaConfigFlags configFlags,
      GeofenceManager geofenceController) {
    // Keeps the application context rather than the caller's context, because the update task
    // built from it outlives the call.
    this.context = context.getApplicationContext();
    this.clock = clock;
    this.alarmScheduler = alarmScheduler;
    this.configFlags = configFlags;
    this.geofenceController = geofenceController;
  }

  public final boolean isGeofenceEnabled() {
    // Flag 1003 chooses between geofence mode and the location broadcast receiver.
    // CalendarIntentService checks the same flag before it updates the geofence after a server
    // query.
    return this.configFlags.getBoolean(1003);
  }

  /**
   * Starts loading the provider's data and sets up the location handling and the update task.
   * Subsequent calls to this are ignored.
   */
  public final void initialize(LocalBroadcastManager localBroadcastManager,
      CalendarDataProvider provider) {
    synchronized (CalendarController.class) {
      if (!initialized) {
        // getAndSet(true) queues the load only if nothing has started it yet, even outside this
        // class. The queued runnable calls loadData and then counts down the provider's initLatch.
        if (!provider.initStarted.getAndSet(true)) {
          provider.taskRunner.runNonUiTask(new CalendarInitRunnable(provider,
                "CalendarDataProvider init",
                2,
                8));
        }

        if (isGeofenceEnabled()) {
          // Register the geofence around the stored location
          GeofenceManager geofenceManager = this.geofenceController;
          PreferencesWrapper preferences = geofenceManager.configuration.getPreferences();
          Location location = geofenceManager.locationSource.load(preferences,
              "geofence-lat-long");
          // A null location means nothing is stored under "geofence-lat-long", so any existing
          // geofence is removed rather than left at an old point.
          if (location == null) {
            geofenceManager.removeGeofence();
          } else {
            geofenceManager.addGeofence(location);
          }
        } else {
          // Listen for significant location-change broadcasts when geofences are disabled.
          CalendarIntentService.registerLocationReceiver(localBroadcastManager);
        }

        // The task keeps the application context, so running it later starts CalendarIntentService
        // with ACTION_UPDATE_CALENDAR through the action whitelist.
        updateTask = new CalendarUpdateTask(context, clock);
        new TaskRegistrar(context).register(updateTask);

        initialized = true;
      }
    }
  }
}
