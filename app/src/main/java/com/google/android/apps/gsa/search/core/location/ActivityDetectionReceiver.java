/*
 * Receives broadcasts that carry either an activity recognition result or the GPS timeout action,
 * and moves the work onto a non-UI task runner. On the first broadcast it fills its own fields
 * through the component injector. After that, it asks the providers on every broadcast for the
 * sidekick listener and, when flag 888 is on, for the shared activity listener. A recognition
 * result goes to ActivityRecognitionTask together with the listener list; that task logs the
 * result and notifies each listener. The timeout action instead asks the sidekick listener to
 * finish its GPS request.
 */
package com.google.android.apps.gsa.search.core.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.sidekick.main.location.SidekickLocationListener;
import com.google.android.apps.gsa.sidekick.main.location.SidekickLocationLogger;
import com.google.android.gms.location.ActivityRecognitionResult;

import java.util.ArrayList;
import java.util.List;
import dagger.Lazy;
import javax.inject.Provider;

public class ActivityDetectionReceiver extends BroadcastReceiver
{

    Lazy configFlagsProvider;
    /**
     * ActivityDetectionReceiverMembersInjector fills these fields. A non-null taskRunner is the
     * sign that injection has already run.
     */
    TaskRunnerNonUi taskRunner;
    Provider sidekickLocationListenerProvider;
    SidekickLocationLogger sidekickLocationLogger;
    Provider sharedActivityListenerProvider;


    @Override
    public void onReceive(Context context, Intent Intent)
    {
        SidekickLocationListener sidekickLocationListener;
        List<ActivityRecognitionListener> listeners;

        // The lock keeps injection from running twice if two broadcasts enter onReceive at the
        // same time.
        synchronized (this)
        {
            if (this.taskRunner == null)
            {
                ComponentLocator.get(
                        context.getApplicationContext(), ActivityDetectionReceiverInjector.class)
                                .inject(this);
            }
        }

        // The provider is asked again on each broadcast and may return null, so both branches
        // check the listener before using it.
        sidekickLocationListener =
                (SidekickLocationListener) this.sidekickLocationListenerProvider.get();
        if (ActivityRecognitionResult.hasResult(Intent))
        {
            // The capacity of 2 matches the two listeners that can be added below. The list may
            // stay empty, and the task still logs the result in that case.
            listeners = new ArrayList<>(2);
            if (sidekickLocationListener != null)
            {
                listeners.add(sidekickLocationListener);
            }
            if (((GsaConfigFlags) this.configFlagsProvider.get()).getBoolean(888))
            {
                SharedActivityListener sharedActivityListener = (SharedActivityListener) this
                        .sharedActivityListenerProvider.get();
                if (sharedActivityListener != null)
                {
                    listeners.add(sharedActivityListener);
                }
            }

            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(Intent);

            // The task reads sidekickLocationLogger from this receiver when it runs, which is
            // after injection has set that field.
            this.taskRunner.runNonUiTask(new ActivityRecognitionTask(this, listeners, result));
        }
        else if ("com.google.android.apps.gsa.sidekick.main.location.GPS_TIMEOUT".equals(
                Intent.getAction()))
        {
            // With no sidekick listener, no task is queued. Intents with neither a result nor this
            // action are ignored.
            if (sidekickLocationListener != null)
            {
                this.taskRunner.runNonUiTask(
                        new NamedRunnable("GpsTimeoutHandler", 2, 0)
                        {
                            @Override
                            public void run()
                            {
                                sidekickLocationListener.finishGpsRequest();
                            }
                        });
            }
        }
    }
}
