package com.google.android.apps.gsa.sidekick.main.trigger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.google.android.apps.gsa.location.AddGeofencesCallable;
import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.location.RemoveGeofencesByIntentCallable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Watches the trigger conditions of an owner (such as "EntryProvider"): the geofence of their
 * region and the alarm of their expiry, both of which start TriggerConditionSchedulerService, and
 * the condition set that the owner registered last. Callers hold LOCK while they replace them.
 */
public class TriggerScheduler {
    public static final Object LOCK = new Object();
    /** Geofence transitions: entering the region, and leaving it. */
    public static final int ENTER_TRANSITIONS = 1;
    public static final int EXIT_TRANSITIONS = 2;

    public final GeofenceApi geofenceApi;
    public final AlarmHelper alarmHelper;
    private final Map<String, TriggerConditionSet> registered = new ConcurrentHashMap<>();

    public TriggerScheduler(Context context, FixProvider fixProvider) {
        this.geofenceApi = new GeofenceApi(fixProvider);
        this.alarmHelper = new AlarmHelper((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** Keeps the owner's current condition set, which its intent is scheduled for. */
    public void registerConditions(String owner, PendingIntent intent, TriggerConditionSet conditions) {
        this.registered.put(owner, conditions);
    }

    public TriggerConditionSet getConditions(String owner) {
        return this.registered.get(owner);
    }

    /** Adds and removes geofences through the location provider. */
    public static class GeofenceApi {
        private final FixProvider fixProvider;

        GeofenceApi(FixProvider fixProvider) {
            this.fixProvider = fixProvider;
        }

        public void removeGeofences(PendingIntent intent) {
            this.fixProvider.execute(new RemoveGeofencesByIntentCallable(this.fixProvider, intent), "removeGeofences");
        }

        public void addGeofences(List geofences, PendingIntent intent) {
            this.fixProvider.execute(new AddGeofencesCallable(this.fixProvider, geofences, intent), "addGeofences");
        }
    }

    /** Sets one-shot alarms. */
    public static class AlarmHelper {
        private final AlarmManager alarmManager;

        AlarmHelper(AlarmManager alarmManager) {
            this.alarmManager = alarmManager;
        }

        public void setAlarm(int type, long triggerAtMillis, PendingIntent intent) {
            this.alarmManager.set(type, triggerAtMillis, intent);
        }
    }
}
