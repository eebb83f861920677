/*
 * Handles location broadcasts. After injecting its fields on first use, it takes a Location from
 * the intent extra and routes it by action. For the GMS core location action, it submits the fix
 * to the location oracle and uses goAsync to keep the broadcast open until the returned future
 * completes; PendingResultCallback then releases the optional running lock. For the vehicle exit
 * action, it may finish the sidekick listener's GPS request. A missing or non-Location extra is
 * logged as an error.
 */
package com.google.android.apps.gsa.search.core.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcelable;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.location.RunningLock;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.sidekick.main.cards.NowCardsController2;
import com.google.android.apps.gsa.sidekick.main.location.SidekickLocationListener;
import com.google.android.gms.location.LocationAvailability;
import com.google.common.util.concurrent.ListenableFuture;
import javax.inject.Provider;

public class LocationReceiver extends BroadcastReceiver
{

    GsaConfigFlags  configFlags;
    LocationOracleCore locationManager;
    Provider       sidekickLocationListenerProvider;
    TaskRunnerNonUi      taskRunner;
    NowCardsController2 sidekickLocationHelper;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Parcelable parcelable;
        Location location;
        RunningLock runningLock;

        // This action returns before injection, so nothing else runs for it.
        if ("com.google.android.apps.gsa.search.core.location.FLP_LOCATION"
                .equals(intent.getAction()))
        {
            return;
        }

        synchronized (this)
        {
            // A null locationManager means injection has not run yet; the lock keeps two
            // broadcasts from injecting twice.
            if (locationManager == null)
            {
                ComponentLocator
                        .get(context.getApplicationContext(), LocationReceiverInjector.class)
                                .inject(this);
            }
        }

        parcelable = intent.getParcelableExtra("com.google.android.location.LOCATION");
        // Any other action that carries a valid Location only triggers the flag-922 notification
        // below.
        if (parcelable != null && (parcelable instanceof Location))
        {
            location = (Location) parcelable;
            // The flag is read once and used for two decisions: the cards notification and whether
            // to hold a running lock.
            boolean z = configFlags.getBoolean(922);
            if (z)
            {
                sidekickLocationHelper.onLocationReceived();
            }

            if ("com.google.android.apps.gsa.search.core.location.GMS_CORE_LOCATION"
                    .equals(intent.getAction()))
            {
                LocationAvailability locationAvailability =
                        LocationAvailability.extractLocationAvailability(intent);
                runningLock = null;
                if (z)
                {
                    // The lock is taken before submitLocation so it covers the asynchronous work.
                    // When the flag is off, runningLock stays null, and PendingResultCallback
                    // checks for that.
                    runningLock = locationManager.newRunningLock("location receiver");
                    runningLock.acquire();
                }
                ListenableFuture future = locationManager.submitLocation(location,
                        LocationOracleCore.createFix(3, locationAvailability));

                // goAsync has to be called inside onReceive. The PendingResult is finished in the
                // callback on both success and failure, so the broadcast stays open until the
                // location has been handled.
                BroadcastReceiver.PendingResult pendingResult = goAsync();
                taskRunner.addNonUiCallback(
                        future, new PendingResultCallback(pendingResult, runningLock));

            }
            else if ("com.google.android.apps.sidekick.VEHICLE_EXIT_LOCATION"
                    .equals(intent.getAction()))
            {
                SidekickLocationListener sidekickLocationListener2 = (SidekickLocationListener)
                        sidekickLocationListenerProvider.get();
                // All three conditions must hold: a listener exists, its state is 2, and the
                // accuracy is within integer flag 524. For example, with a flag of 50, an accuracy
                // of 30.0 passes and 80.0 does not.
                if (sidekickLocationListener2 != null && sidekickLocationListener2
                        .getState() == 2 && location.getAccuracy() <= sidekickLocationListener2
                        .configFlags.getInteger(524))
                {
                    sidekickLocationListener2.finishGpsRequest();
                }
            }
            return;
        }

        Logger2.e("LocationReceiver", "Received bad location: %s", parcelable);
    }
}
