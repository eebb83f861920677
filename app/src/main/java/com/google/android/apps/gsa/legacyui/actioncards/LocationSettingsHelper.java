/*
 * Holds what the location-settings flow needs: the context, a logging switch read from config flag
 * 1206, the intent dispatcher and the search service client. It forwards the flow's result Bundle
 * to the service as event 7. When the service is not active, the Bundle is kept in pendingBundle
 * for other code to send later, and a newer result replaces an older pending one.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.content.Context;
import android.os.Bundle;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.SearchServiceClient;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;

public class LocationSettingsHelper {
    /**
     * Callbacks object for the current flow; it calls deliverResult when the user answers the
     * settings dialog.
     */
    ImproveLocationCallbacks callbacks;
    final Context mContext;
    final boolean loggingEnabled;
    final IntentDispatcher intentStarter;
    public Bundle pendingBundle;
    public final SearchServiceClient serviceConnection;

    public LocationSettingsHelper(Context context, GsaConfigFlags flags, IntentDispatcher intentDispatcher, SearchServiceClient clientConnection) {
        this.mContext = context;
        this.loggingEnabled = flags.getBoolean(1206);
        this.intentStarter = intentDispatcher;
        this.serviceConnection = clientConnection;
    }

    /** Sends the result now if the service is active, otherwise keeps it for later. */
    final void deliverResult(Bundle bundle) {
        if (this.serviceConnection.isActive()) {
            this.serviceConnection.sendEvent(7, bundle);
        } else {
            this.pendingBundle = bundle;
        }
    }
}
