/*
 * Runs a location-settings check through Google Play services and reports its outcome. Once
 * apiClient connects, onConnected sends a settings request and the answer arrives in onResult; if
 * a resolution is offered, it is launched through the IntentDispatcher and the user's choice
 * returns in onActivityResult. onActivityResult hands a Bundle to
 * LocationSettingsHelper.deliverResult and, when logging is enabled, logs how long each stage took
 * from elapsedRealtime timestamps kept in fields. apiClient is never assigned in this class, so it
 * must be set from outside before the client connects.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.intent.ActivityResultListener;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.common.e.a.dg;
import com.google.common.e.a.dt;
import com.google.common.e.a.du;

class ImproveLocationCallbacks implements ActivityResultListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback {
    /**
     * Read by onConnected as the client for SettingsApi; disconnected and cleared in onResult once
     * a status has been handled.
     */
    GoogleApiClient apiClient;
    /**
     * Stage timestamps read only when onActivityResult builds the logged durations.
     */
    private long connectedTime;
    private long settingsTime;
    private long resultTime;
    private final LocationSettingsHelper owner;
    final Context mContext;
    private final boolean loggingEnabled;
    private final IntentDispatcher intentStarter;
    private final String jsCallback;
    private final String logSource;
    /**
     * requestStartTime comes from the caller and createdTime is taken at construction; their
     * difference is the first logged duration, which is meaningful only if the caller's value also
     * comes from elapsedRealtime.
     */
    private final long requestStartTime;
    private final long createdTime;

    ImproveLocationCallbacks(LocationSettingsHelper owner, Context mContext, boolean loggingEnabled, IntentDispatcher intentStarter, String jsCallback, String logSource, long start) {
        this.owner = owner;
        this.mContext = mContext;
        this.loggingEnabled = loggingEnabled;
        this.intentStarter = intentStarter;
        this.jsCallback = jsCallback;
        this.logSource = logSource;
        this.requestStartTime = start;
        this.createdTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        Logger2.e("ImproveLocationDialog", "Status: connection failed: %s", result);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        Logger2.e("ImproveLocationDialog", "Google API client connection suspended (cause: %d)", cause);
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        this.connectedTime = SystemClock.elapsedRealtime();
        // Builds a settings request holding one LocationRequest of priority 100; the answer comes
        // back to onResult because this object is set as the result callback.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(new LocationRequest().setPriority(100));
        builder.gAl = true;
        LocationServices.SettingsApi.checkLocationSettings(this.apiClient, builder.build()).setResultCallback(this);
        // Unregistering after the first connection stops a reconnect from issuing a second
        // settings check.
        if (this.apiClient != null) {
            this.apiClient.unregisterConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this);
        }
    }

    @Override
    public final void onResult(Result result) {
        Status status = ((LocationSettingsResult) result).fXf;
        // Codes 0 and 8502 are only logged, as results 1 and 2; any code other than those and 6 is
        // dropped. Each of these paths then reaches the disconnect below.
        switch (status.fZy) {
            case 0:
                if (this.loggingEnabled) {
                    logResult(1, null);
                }
                break;
            case 6:
                // Resolution required: show the settings dialog if one is offered
                if (status.aWs != null) {
                    // This object is the result listener, so the user's choice in the dialog
                    // returns to onActivityResult; the break then still disconnects the client.
                    this.intentStarter.startForResult(status.aWs.getIntentSender(), this);
                    this.settingsTime = SystemClock.elapsedRealtime();
                    break;
                }
                return;
            case 8502:
                if (this.loggingEnabled) {
                    logResult(2, null);
                }
                break;
            default:
                break;
        }
        // Dropping the client after the check is answered or handed to the dialog keeps it from
        // being reused.
        if (this.apiClient != null) {
            this.apiClient.disconnect();
        }
        this.apiClient = null;
    }

    @Override
    public final boolean onActivityResult(int resultCode, Intent data, Context currentActivity) {
        boolean z;
        // Only -1 (Activity.RESULT_OK) counts as the settings being updated; cancel or any other
        // code counts as not updated.
        switch (resultCode) {
            case -1:
                z = true;
                break;
            default:
                z = false;
                break;
        }
        this.resultTime = SystemClock.elapsedRealtime();
        Bundle bundle = new Bundle();
        bundle.putBoolean("LocationSettingsUpdated", z);
        // jsCallback is added only when it is non-null and non-empty.
        if (!(this.jsCallback == null || this.jsCallback.isEmpty())) {
            bundle.putString("LocationUpdatedJSCallback", this.jsCallback);
        }
        // deliverResult sends the Bundle at once or keeps it in pendingBundle when the service is
        // inactive.
        this.owner.deliverResult(bundle);
        if (this.loggingEnabled) {
            // Durations between the stages of the location settings flow
            int i;
            du improveLocationTimes = new du();
            improveLocationTimes.hUe = z;
            // Each value sets its own bit in UN (16 for the updated flag, then 1, 2, 4 and 8),
            // accumulated in i so all five end up set. Example: request at 1000, creation at 1200,
            // connection at 1500, dialog at 1600 and result at 4600 give durations of 200, 300,
            // 100 and 3000 ms.
            i = improveLocationTimes.UN | 16;
            improveLocationTimes.UN = i;
            improveLocationTimes.hUa = this.createdTime - this.requestStartTime;
            i |= 1;
            improveLocationTimes.UN = i;
            improveLocationTimes.hUb = this.connectedTime - this.createdTime;
            i |= 2;
            improveLocationTimes.UN = i;
            improveLocationTimes.hUc = this.settingsTime - this.connectedTime;
            i |= 4;
            improveLocationTimes.UN = i;
            improveLocationTimes.hUd = this.resultTime - this.settingsTime;
            i |= 8;
            improveLocationTimes.UN = i;
            logResult(0, improveLocationTimes);
        }
        // Always reports the activity result as handled.
        return true;
    }

    /**
     * Builds event 636 whose dt payload carries the outcome in bbz (0 after the dialog, 1 or 2
     * from onResult), tags it with logSource when present, and attaches durations only when given.
     */
    private final void logResult(int resultCode, du durations) {
        dg location = EventLogger.createEvent(636);
        if (this.logSource != null) {
            location.mz(this.logSource);
        }
        dt improveLocationEvent = new dt();
        improveLocationEvent.bbz = resultCode;
        // Bit 1 of UN marks bbz as set.
        improveLocationEvent.UN |= 1;
        if (durations != null) {
            improveLocationEvent.hTZ = durations;
        }
        location.hTr = improveLocationEvent;
        EventLogger.logEvent(location);
    }
}
