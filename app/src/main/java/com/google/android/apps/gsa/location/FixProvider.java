package com.google.android.apps.gsa.location;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.config.SharedConfig;
import com.google.android.apps.gsa.shared.util.permissions.PermissionChecker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.GeofencingApi;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsApi;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;

/**
 * The app's client of the fused location provider: each call is a callable of this package that
 * runs on a background thread of the task runner once the Play services client is connected.
 * Foreground updates are delivered to LocationReceiver as GMS_CORE_LOCATION broadcasts,
 * background updates as FLP_LOCATION broadcasts.
 */
public class FixProvider {
    static final String ACTION_UPDATES = "com.google.android.apps.gsa.search.core.location.GMS_CORE_LOCATION";
    static final String ACTION_BACKGROUND_UPDATES = "com.google.android.apps.gsa.search.core.location.FLP_LOCATION";
    private static final String RECEIVER = "com.google.android.apps.gsa.search.core.location.LocationReceiver";

    final Context mContext;
    final GoogleApiClient apiClient;
    final FusedLocationProviderApi fusedApi = LocationServices.FusedLocationApi;
    final GeofencingApi geofencingApi = LocationServices.GeofencingApi;
    final SettingsApi settingsApi = LocationServices.SettingsApi;
    /** When the running foreground updates were requested, or 0 when none run. */
    final AtomicLong lastRequestTime = new AtomicLong();
    private final TaskRunner taskRunner;
    /** The app's flags, for the callers that choose the location accuracy by them. */
    public final GsaConfigFlags configFlags;
    private HandlerThread looperThread;

    @Inject
    PermissionChecker permissionChecker;

    public FixProvider(Context context, TaskRunner taskRunner, SharedConfig sharedConfig, GsaConfigFlags configFlags) {
        this.mContext = context;
        this.taskRunner = taskRunner;
        this.configFlags = configFlags;
        this.apiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
    }

    /** The looper that single location fixes are delivered on. */
    final synchronized Looper getLooper() {
        if (this.looperThread == null) {
            this.looperThread = new HandlerThread("GmsLocationProvider");
            this.looperThread.start();
        }
        return this.looperThread.getLooper();
    }

    /** Runs the call in the background once the client is connected; its result is the call's. */
    public final ListenableFuture submit(final Callable callable, String name) {
        return this.taskRunner.runNonUiTask(new NamedCallable(name, 1, 0) {
            @Override
            public Object call() throws Exception {
                if (!FixProvider.this.apiClient.isConnected()) {
                    FixProvider.this.apiClient.blockingConnect(10L, TimeUnit.SECONDS);
                }
                return callable.call();
            }
        });
    }

    /** Runs the call in the background, no one waiting for its result. */
    public final void execute(Callable callable, String name) {
        submit(callable, name);
    }

    public final ListenableFuture getLastLocation() {
        return submit(new LastLocationCallable(this), "getLastLocation");
    }

    /** The future of the device's location: the same as getLastLocation. */
    public final ListenableFuture getLocationFuture() {
        return getLastLocation();
    }

    public final ListenableFuture getLastLocationWithSource() {
        return submit(new LocationAndAvailabilityCallable(this), "getLastLocationWithSource");
    }

    /**
     * Asks for one new fix, with high accuracy when forceRefresh is set. The future gets the fix,
     * or null when the request fails; the listener is removed once it has one.
     */
    public final ListenableFuture requestNewLocation(boolean forceRefresh) {
        final LocationFuture locationFuture = new LocationFuture();
        LocationRequest request = new LocationRequest().setInterval(0L).setFastestInterval(0L).setPriority(forceRefresh
                ? LocationRequest.PRIORITY_HIGH_ACCURACY : LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationFuture.addListener(new Runnable() {
            @Override
            public void run() {
                execute(new RemoveListenerUpdatesCallable(FixProvider.this, locationFuture), "removeNewLocationListener");
            }
        }, MoreExecutors.directExecutor());
        return Futures.transformAsync(submit(new RequestFutureUpdatesCallable(this, request, locationFuture), "requestNewLocation"),
                new RequestResultHandler(this, locationFuture), MoreExecutors.directExecutor());
    }

    /** Starts foreground updates every intervalMs, sent to LocationReceiver. */
    public final void requestUpdates(long intervalMs) {
        LocationRequest request = new LocationRequest().setInterval(intervalMs).setFastestInterval(intervalMs)
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        execute(new RequestUpdatesCallable(this, request, updatesIntent(ACTION_UPDATES), System.currentTimeMillis()),
                "requestLocationUpdates");
    }

    public final void stopUpdates() {
        execute(new RemoveIntentUpdatesCallable(this, updatesIntent(ACTION_UPDATES)), "removeLocationUpdates");
    }

    /** Starts low-power updates every intervalMs, sent to LocationReceiver. */
    public final void requestBackgroundUpdates(long intervalMs) {
        LocationRequest request = new LocationRequest().setInterval(intervalMs).setFastestInterval(intervalMs)
                .setPriority(LocationRequest.PRIORITY_LOW_POWER);
        execute(new RequestIntentUpdatesCallable(this, request, updatesIntent(ACTION_BACKGROUND_UPDATES)),
                "requestBackgroundUpdates");
    }

    public final void removeBackgroundUpdates() {
        execute(new RemoveIntentUpdatesQuietCallable(this, updatesIntent(ACTION_BACKGROUND_UPDATES)),
                "removeBackgroundUpdates");
    }

    private PendingIntent updatesIntent(String action) {
        Intent intent = new Intent(action).setComponent(new ComponentName(this.mContext, RECEIVER));
        // Mutable, so that the location provider can add the fix to it.
        return PendingIntent.getBroadcast(this.mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }
}
