/*
 * Manages activity recognition through a Google Play services connection. It adds the activity
 * recognition API to the client builder and builds the broadcast PendingIntent that delivers
 * results. It stops updates through the manager's submit. Its constructor registers a
 * ConnectivityChangeListener with the location settings, so updates stop when location is
 * disallowed. StartDetectionCallable reads this class's client and settings fields to start
 * updates.
 */
package com.google.android.apps.gsa.search.core.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.ConnectivityCallback;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.shared.h.ConnectionManager;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

public class GmsActivityDetector extends ConnectionManager
{


    /**
     * Package-visible so that StartDetectionCallable and ConnectivityChangeListener use the same
     * client and settings.
     */
    final com.google.android.gms.location.ActivityRecognitionApi activityRecognitionClient;
    final LocationSettings networkStatus;
    public final NowOptInSettings searchSettings;
    public final GsaConfigFlags configFlags;
    private final ConnectivityCallback connectivityListener;

    public GmsActivityDetector(Context context, TaskRunner taskRunner,
            LocationSettings networkStatus, NowOptInSettings searchSettings,
            GsaConfigFlags configFlags)
    {
        // Uses the platform's ActivityRecognitionApi; the second constructor lets another
        // implementation be passed in.
        this(context, taskRunner, networkStatus, searchSettings,
                com.google.android.gms.location.ActivityRecognition.ActivityRecognitionApi, configFlags);

    }

    public GmsActivityDetector(Context context, TaskRunner taskRunner,
            LocationSettings networkStatus, NowOptInSettings searchSettings,
            com.google.android.gms.location.ActivityRecognitionApi activityRecognitionClient, GsaConfigFlags configFlags)
    {
        super("GmsActivityDetection", context, taskRunner, 30000L);
        this.networkStatus = networkStatus;
        this.activityRecognitionClient = activityRecognitionClient;
        this.connectivityListener = new ConnectivityChangeListener(this);
        this.networkStatus.addListener(this.connectivityListener);
        this.searchSettings = searchSettings;
        this.configFlags = configFlags;
    }

    @Override
    public final void configureBuilder(GoogleApiClient.Builder clientBuilder)
    {
        clientBuilder.addApi(com.google.android.gms.location.ActivityRecognition.API);
    }

    /**
     * Each call builds an intent with the same action and request code 1. Under Android's
     * PendingIntent matching, such intents refer to the same PendingIntent, which
     * removeActivityUpdates depends on to find the registration.
     */
    public final PendingIntent createDetectionIntent()
    {
        Intent intent = new Intent("com.google.android.apps.gsa.search.core.location"
                + ".ACTIVITY_DETECTION");

        return PendingIntent.getBroadcast(
                this.mContext, 1, intent, 134217728);
    }

    public final ListenableFuture stopDetectionUpdates()
    {
        final PendingIntent intent = createDetectionIntent();
        // The callable runs through the ConnectionManager's submit. Its await blocks that worker
        // until Play services answers, and the future then yields the Status.
        return submit(new Callable()
        {
            @Override
            public Object call()
            {
                Status status = (Status) activityRecognitionClient.removeActivityUpdates(client, intent).await();
                // After removal, the PendingIntent is cancelled so it can no longer deliver
                // broadcasts.
                intent.cancel();
                return status;
            }
        }, "stopActivityDetectionUpdates");
    }
}
