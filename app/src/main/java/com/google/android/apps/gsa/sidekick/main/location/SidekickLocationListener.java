/*
 * Runs a three-state machine over activity-recognition results to catch the moment the user leaves
 * a vehicle. onActivityRecognized moves the state from idle to in-vehicle, then to GPS-requested.
 * That step sets a timeout alarm and asks the fix provider for a new location, whose callback
 * broadcasts the fix. finishGpsRequest, which the receivers, the failure callback and reset call,
 * returns the state to idle and cancels the alarm. The state is guarded by the object's monitor.
 * The scheduler, the fix provider and broadcasts are called outside the monitor.
 */
package com.google.android.apps.gsa.sidekick.main.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.search.core.alarm.TaskScheduler;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.location.ActivityRecognitionListener;
import com.google.android.apps.gsa.sidekick.main.SidekickNetworkClient;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.libraries.clock.Clock;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.List;

/**
 * Watches the detected activity for the moment the user leaves a vehicle, and then asks for one
 * accurate fix. The fix comes back to LocationReceiver as a VEHICLE_EXIT_LOCATION broadcast, which
 * ends the request once the fix is accurate enough; a GPS_TIMEOUT alarm to
 * ActivityDetectionReceiver ends it otherwise.
 */
public class SidekickLocationListener implements ActivityRecognitionListener {
    /**
     * The only transitions are STATE_IDLE to STATE_IN_VEHICLE on type 0, STATE_IN_VEHICLE to
     * STATE_GPS_REQUESTED on type 2, 3, 7 or 8, and any state back to STATE_IDLE through
     * finishGpsRequest or reset.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_IN_VEHICLE = 1;
    public static final int STATE_GPS_REQUESTED = 2;

    static final String ACTION_GPS_TIMEOUT = "com.google.android.apps.gsa.sidekick.main.location.GPS_TIMEOUT";
    static final String ACTION_VEHICLE_EXIT_LOCATION = "com.google.android.apps.sidekick.VEHICLE_EXIT_LOCATION";
    static final String EXTRA_LOCATION = "com.google.android.location.LOCATION";
    /**
     * Both receivers are addressed by class name through an explicit ComponentName, so these
     * strings must match the receiver classes exactly.
     */
    private static final String ACTIVITY_RECEIVER = "com.google.android.apps.gsa.search.core.location.ActivityDetectionReceiver";
    private static final String LOCATION_RECEIVER = "com.google.android.apps.gsa.search.core.location.LocationReceiver";
    /** An activity counts once its confidence reaches this, out of 100. */
    static final int MIN_CONFIDENCE = 50;
    /** How long a GPS request may run before the timeout ends it. */
    static final long GPS_TIMEOUT_MILLIS = 60000L;

    private final Context context;
    private final TaskScheduler taskScheduler;
    private final Clock clock;
    private final FixProvider fixProvider;
    private final SidekickNetworkClient networkClient;
    private final AccountProvider accountProvider;
    private final ConfigProvider configProvider;
    public final GsaConfigFlags configFlags;

    /**
     * Written only inside synchronized blocks and read through getState. Callers must not read the
     * field directly.
     */
    private int state = STATE_IDLE;

    public SidekickLocationListener(Context context, TaskScheduler taskScheduler, Clock clock, FixProvider fixProvider,
            SidekickNetworkClient networkClient, AccountProvider accountProvider, ConfigProvider configProvider,
            GsaConfigFlags configFlags) {
        this.context = context;
        this.taskScheduler = taskScheduler;
        this.clock = clock;
        this.fixProvider = fixProvider;
        this.networkClient = networkClient;
        this.accountProvider = accountProvider;
        this.configProvider = configProvider;
        this.configFlags = configFlags;
    }

    public synchronized int getState() {
        return this.state;
    }

    /**
     * In a vehicle, the state becomes STATE_IN_VEHICLE; on foot or still after that, the exit fix
     * is requested. Activities below MIN_CONFIDENCE change nothing.
     */
    @Override
    public void onActivityRecognized(ActivityRecognitionResult result) {
        // Picks the activity with the largest gzA, which is null when the list is null or empty.
        DetectedActivity activity = mostProbable(result.gzu);
        if (activity == null || activity.gzA < MIN_CONFIDENCE) {
            return;
        }
        // The request is started after the lock is released. The state is already
        // STATE_GPS_REQUESTED at that point, so a fix that completes at once still passes the
        // getState check in onSuccess.
        boolean startRequest = false;
        synchronized (this) {
            switch (activity.getType()) {
                case 0:
                    // Only an idle listener enters the vehicle state. Further type 0 results while
                    // in a vehicle or during a request change nothing.
                    if (this.state == STATE_IDLE) {
                        this.state = STATE_IN_VEHICLE;
                    }
                    break;
                case 2:
                case 3:
                case 7:
                case 8:
                    // Only from STATE_IN_VEHICLE, so a second type 2, 3, 7 or 8 result during a
                    // running request does not start another one.
                    if (this.state == STATE_IN_VEHICLE) {
                        this.state = STATE_GPS_REQUESTED;
                        startRequest = true;
                    }
                    break;
                default:
                    break;
            }
        }
        if (startRequest) {
            startGpsRequest();
        }
    }

    /** Ends a running GPS request and cancels its timeout; in any other state it does nothing. */
    public void finishGpsRequest() {
        synchronized (this) {
            // Makes repeated calls harmless, for example when a failure and the timeout alarm both
            // arrive. Only the first call cancels the alarm.
            if (this.state != STATE_GPS_REQUESTED) {
                return;
            }
            this.state = STATE_IDLE;
        }
        this.taskScheduler.cancel(timeoutIntent());
    }

    /** Back to STATE_IDLE from any state, ending a running GPS request. */
    public void reset() {
        // finishGpsRequest cancels the alarm only while a request is running. The forced
        // STATE_IDLE below also clears STATE_IN_VEHICLE, which finishGpsRequest leaves alone.
        finishGpsRequest();
        synchronized (this) {
            this.state = STATE_IDLE;
        }
    }

    private void startGpsRequest() {
        // The alarm is set before the fix is requested, so a request that never answers still
        // ends. For example, elapsedRealtime 1,000,000 gives an alarm at 1,060,000 ms, which can
        // wake the device.
        this.taskScheduler.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, this.clock.elapsedRealtime() + GPS_TIMEOUT_MILLIS,
                timeoutIntent());
        ListenableFuture fix = this.fixProvider.requestNewLocation(true);
        Futures.addCallback(fix, new FutureCallback() {
            @Override
            public void onSuccess(Object location) {
                // Results that are not a Location, or that arrive after the request has already
                // ended (after the timeout or a reset), are dropped. This callback does not change
                // the state.
                if (location instanceof Location && getState() == STATE_GPS_REQUESTED) {
                    Intent intent = new Intent(ACTION_VEHICLE_EXIT_LOCATION)
                            .setComponent(new ComponentName(context, LOCATION_RECEIVER))
                            .putExtra(EXTRA_LOCATION, (Location) location);
                    context.sendBroadcast(intent);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed fix ends the request at once and cancels the timeout alarm.
                finishGpsRequest();
            }
        }, MoreExecutors.directExecutor());
    }

    private PendingIntent timeoutIntent() {
        // The intent is rebuilt the same way with request code 0 on each call, so the
        // PendingIntent passed to cancel matches the one given to set.
        Intent intent = new Intent(ACTION_GPS_TIMEOUT).setComponent(new ComponentName(this.context, ACTIVITY_RECEIVER));
        return PendingIntent.getBroadcast(this.context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Only a strictly larger gzA replaces the current best, so ties keep the earlier element. For
     * gzA values 30, 70 and 70, the second element is returned.
     */
    private static DetectedActivity mostProbable(List activities) {
        DetectedActivity best = null;
        if (activities != null) {
            for (Object item : activities) {
                DetectedActivity activity = (DetectedActivity) item;
                if (best == null || activity.gzA > best.gzA) {
                    best = activity;
                }
            }
        }
        return best;
    }
}
