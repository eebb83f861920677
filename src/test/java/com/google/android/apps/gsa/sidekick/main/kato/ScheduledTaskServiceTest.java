package com.google.android.apps.gsa.sidekick.main.kato;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.gcm.TaskParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scheduled task service, started by the app, hands a background task to the app's scheduler. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledTaskServiceTest {
    @Test
    public void aBackgroundTaskIsAskedForNowFromTheAppsScheduler() {
        Application app = RuntimeEnvironment.getApplication();
        ScheduledTaskService service = Robolectric.buildService(ScheduledTaskService.class).create().get();
        Bundle extras = new Bundle();
        extras.putInt(TaskType.class.getSimpleName(), 1);
        extras.putString("VBTName", "sync");

        assertEquals(0, service.onRunTask(new TaskParams("vbt", extras)));

        // runNow marks the task forced with -1 in the scheduler's own preferences.
        assertEquals(-1L, app.getSharedPreferences("background_tasks", Context.MODE_PRIVATE)
                .getLong("background_task_forced_run_sync", 0L));
    }
}
