package com.google.android.apps.gsa.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app hands both task services one scheduler, so only one task loop runs at a time. */
@RunWith(RobolectricTestRunner.class)
public class VelvetBackgroundTasksServicesTest {
    @Test
    public void bothServicesRunThroughTheAppsOneScheduler() {
        VelvetBackgroundTasksIntentService intentService =
                Robolectric.buildService(VelvetBackgroundTasksIntentService.class).create().get();
        VelvetBackgroundTasksJobService jobService =
                Robolectric.buildService(VelvetBackgroundTasksJobService.class).create().get();
        BackgroundTaskManager scheduler = (BackgroundTaskManager) intentService.schedulerProvider.get();
        assertSame(scheduler, jobService.schedulerProvider.get());

        // With nothing pending the loop ends at once and frees the scheduler for the next start.
        intentService.onHandleIntent(new Intent());
        assertFalse(scheduler.serviceRunning);
    }
}
