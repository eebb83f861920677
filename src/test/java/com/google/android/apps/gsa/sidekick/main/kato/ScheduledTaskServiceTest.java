package com.google.android.apps.gsa.sidekick.main.kato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.gsa.di.AppComponent;
import com.google.android.apps.gsa.sidekick.main.entry.EntriesRefreshIntentServiceTest;
import com.google.android.apps.gsa.velvet.VelvetApplication;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.server.SidekickServer;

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

/** The scheduled task service runs a background task through the app's scheduler, and a kato task through the kato module. */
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
        // Other services that the app starts meanwhile are passed over.
        for (int i = 0; i < 500 && (tasks == null
                || !VelvetBackgroundTasksIntentService.class.getName().equals(tasks.getComponent().getClassName())); i++) {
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

    /**
     * A kato task, as a reset schedules it and the task scheduler hands it to the service when it
     * falls due, runs its sync: the opted-in account's entries come from the cards server.
     */
    @Test
    public void aKatoTaskRunsItsSyncWhichFetchesTheAccountsEntries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Entry entry = new Entry();
        entry.type = 121;
        // The account opts in on the opt-in screen.
        SidekickServer server = EntriesRefreshIntentServiceTest.optInWithTheCardsServer(entry);
        try {
            // The kato entry provider loads first (and, with nothing stored, asks for a refresh).
            KatoModule kato = (KatoModule) ((AppComponent) ((VelvetApplication) app).getComponentGraph()).getTimeSource()
                    .getFeatureFuture(KatoModule.MODULE_KEY).get(30, TimeUnit.SECONDS);
            kato.getEntryProvider(app);
            Intent refresh = null;
            for (int i = 0; i < 300 && (refresh == null || !"com.google.android.apps.sidekick.REFRESH".equals(refresh.getAction())); i++) {
                Thread.sleep(50);
                refresh = shadowOf(app).getNextStartedService();
            }
            assertEquals("com.google.android.apps.sidekick.REFRESH", refresh.getAction());

            RequestScheduleEvaluatorService evaluator = Robolectric.buildService(RequestScheduleEvaluatorService.class).create().get();
            Thread reset = new Thread(() -> evaluator.onHandleIntent(new Intent("com.google.android.apps.gsa.kato.ACTION_RESET")));
            reset.start();
            reset.join(30000);
            Intent task = shadowOf(RequestScheduleEvaluatorServiceTest.katoTaskAlarm().operation).getSavedIntent();
            Robolectric.buildService(ScheduledTaskService.class, task).create().startCommand(0, 1);

            for (int i = 0; i < 300 && kato.getEntryProvider(app).getEntryCount() == 0; i++) {
                Thread.sleep(50);
            }
            assertEquals(1, kato.getEntryProvider(app).getEntryCount());
        } finally {
            server.stop();
        }
    }
}
