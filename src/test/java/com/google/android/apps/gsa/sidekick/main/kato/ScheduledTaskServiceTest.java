package com.google.android.apps.gsa.sidekick.main.kato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.gsa.tasks.VelvetBackgroundTasksIntentService;
import com.google.android.gms.gcm.TaskParams;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scheduled task service, started by the app, runs a background task through the app's scheduler and answers once it has run. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledTaskServiceTest {
    @Test
    public void aBackgroundTaskIsAnsweredOnlyOnceItHasRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File trainingData = new File(new File(app.getFilesDir(), "training"), "training_data");
        trainingData.getParentFile().mkdirs();
        Files.write(trainingData.toPath(), new byte[] {1});
        ScheduledTaskService service = Robolectric.buildService(ScheduledTaskService.class).create().get();
        Bundle extras = new Bundle();
        extras.putInt(TaskType.class.getSimpleName(), 1);
        extras.putString("VBTName", "clear_training_data");

        // Task services run their tasks on a thread of their own.
        FutureTask<Integer> run = new FutureTask<>(() -> service.onRunTask(new TaskParams("vbt", extras)));
        new Thread(run).start();
        Intent tasks = null;
        for (int i = 0; i < 500 && tasks == null; i++) {
            Thread.sleep(20);
            tasks = shadowOf(app).getNextStartedService();
        }
        // The scheduler starts its task service, as the system then would; until it runs, no answer.
        assertEquals(VelvetBackgroundTasksIntentService.class.getName(), tasks.getComponent().getClassName());
        Thread.sleep(200);
        assertFalse(run.isDone());
        assertTrue(trainingData.exists());

        Intent started = tasks;
        VelvetBackgroundTasksIntentService taskService =
                Robolectric.buildService(VelvetBackgroundTasksIntentService.class, started).create().get();
        new Thread(() -> taskService.onHandleIntent(started)).start();

        assertEquals(0, (int) run.get(30, TimeUnit.SECONDS));
        assertFalse(trainingData.exists());
    }

    /** A kato task fails plainly: the first commit holds no scheduled task manager for kato. */
    @Test
    public void aKatoTaskFailsWithoutItsTaskManager() {
        ScheduledTaskService service = Robolectric.buildService(ScheduledTaskService.class).create().get();
        assertEquals(2, service.onRunTask(new TaskParams("kato", new Bundle())));
    }
}
