/*
 * Runs BackgroundTaskManager on Robolectric's Android with a fake TaskRunnableFactory that records
 * each task it runs. runNow and runAfter are the entry points. An immediate run starts
 * VelvetBackgroundTasksIntentService, which runStartedService takes from the shadow application
 * and runs on the test thread with this test's manager injected. A delayed run only sets an alarm.
 * The whileCreating hook lets a test call back into the manager while a pass is building its
 * runnable.
 */
package com.google.android.apps.gsa.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.alarm.TaskScheduler;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.apps.gsa.sidekick.main.inject.PendingIntentFactoryImpl;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.common.collect.ImmutableSet;

import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Named background tasks: asked for, started through the tasks service, run, and rescheduled. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTasksTest {
    private Application context;
    private SharedPreferences prefs;
    private TaskDispatcher runner;
    private BackgroundTaskManager manager;
    /**
     * The runnables append to this on whatever thread runs them and the test thread reads it
     * afterwards, so a copy-on-write list is used.
     */
    private final List<String> ran = new CopyOnWriteArrayList<>();
    /** Runs once while the next runnable is made, as another thread's call would. */
    private volatile Runnable whileCreating;

    private final TaskRunnableFactory factory = new TaskRunnableFactory() {
        @Override
        public NonUiRunnable createRunnable(final String taskName, final boolean forced) {
            // Only names starting with "known" get a runnable. "unknown" begins with "u", so it
            // gets null, which the last test relies on.
            if (!taskName.startsWith("known")) {
                return null;
            }
            Runnable hook = whileCreating;
            // Cleared before it runs, so the hook fires only once even if it leads the manager to
            // build another runnable.
            whileCreating = null;
            if (hook != null) {
                hook.run();
            }
            return new NamedRunnable(taskName, 2, 0) {
                @Override
                public void run() {
                    // The " forced" suffix records the flag the manager passed, so "known-sync
                    // forced" shows that the task ran as one asked for now.
                    ran.add(taskName + (forced ? " forced" : ""));
                }
            };
        }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SystemClock clock = new SystemClock(context);
        runner = TaskDispatcher.createDefault(clock, Looper.getMainLooper().getQueue());
        GsaConfigFlags flags = new GsaConfigFlags(new ConfigProvider(context, runner, null, null), Collections.emptySet(), runner);
        prefs = context.getSharedPreferences("background_tasks", Context.MODE_PRIVATE);
        // The same preferences file is passed for both preference arguments. The Random is seeded
        // with 1, so any random choice the manager makes repeats from run to run.
        manager = new BackgroundTaskManager(clock, flags, prefs, prefs, runner, new TaskScheduler(context),
                new PendingIntentFactoryImpl(context), () -> ImmutableSet.of(factory), context, new Random(1),
                new JobSchedulerBase());
    }

    /** Runs the tasks service the way the system would for the intent the manager started. */
    private void runStartedService() throws InterruptedException {
        Intent started = null;
        // The manager starts the service off the test thread, so this polls up to 250 times at 20
        // ms each, about five seconds, before the assertion fails.
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            started = Shadows.shadowOf(context).getNextStartedService();
        }
        assertNotNull(started);
        assertEquals(VelvetBackgroundTasksIntentService.class.getName(), started.getComponent().getClassName());
        // The service is made by hand rather than through the app, so its scheduler provider is
        // set to return this test's manager. onHandleIntent then runs the pass synchronously on
        // the test thread.
        VelvetBackgroundTasksIntentService service = new VelvetBackgroundTasksIntentService();
        service.schedulerProvider = DoubleCheck.lazy(() -> manager);
        service.onHandleIntent(started);
    }

    @Test
    public void aTaskAskedForNowRunsInTheTasksServiceAndIsThenCleared() throws Exception {
        java.util.concurrent.Future done = manager.runNow("known-sync");
        // runNow marks the task with -1 under this key at once, before any service has run.
        assertEquals(-1L, prefs.getLong("background_task_forced_run_known-sync", 0L));

        runStartedService();
        // The future of a task asked for now is done once the task has run.
        done.get(5, TimeUnit.SECONDS);

        assertEquals(List.of("known-sync forced"), ran);
        // The default of -5 shows the key is still present and now holds 0.
        assertEquals(0L, prefs.getLong("background_task_forced_run_known-sync", -5L));
        assertTrue(manager.pendingTasks.isEmpty());
        assertFalse(manager.serviceRunning);
        // Nothing is left to do, so the service is not started again.
        assertNull(Shadows.shadowOf(context).getNextStartedService());
    }

    @Test
    public void aRunAskedForWhileAPassStartsTheTaskIsKept() throws Exception {
        long before = System.currentTimeMillis();
        java.util.concurrent.CompletableFuture<java.util.concurrent.Future> later = new java.util.concurrent.CompletableFuture<>();
        // Asked for again in two hours while the pass that starts the task makes its runnable.
        whileCreating = () -> later.complete(manager.runAfter("known-sync", TimeUnit.HOURS.toMillis(2)));
        manager.runNow("known-sync");

        runStartedService();
        // The outer get waits for the hook to have run and handed over the runAfter future; the
        // inner get waits for that request itself to be handled.
        later.get(5, TimeUnit.SECONDS).get(5, TimeUnit.SECONDS);

        assertEquals(List.of("known-sync forced"), ran);
        // The run asked for in two hours is still due: the alarm is set for it.
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long trigger = Shadows.shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
        // With before as T, the alarm should fire at T + 7,200,000 ms, within the one-minute
        // tolerance of 60,000 ms.
        assertEquals(before + TimeUnit.HOURS.toMillis(2), trigger, TimeUnit.MINUTES.toMillis(1));
    }

    @Test
    public void aLaterRunSetsAnAlarmInsteadOfStartingTheService() throws Exception {
        long before = System.currentTimeMillis();
        manager.runAfter("known-refresh", TimeUnit.HOURS.toMillis(2)).get(5, TimeUnit.SECONDS);

        assertNull(Shadows.shadowOf(context).getNextStartedService());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long trigger = Shadows.shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
        // Only a lower bound is checked, since the manager reads the clock after before was taken.
        assertTrue(trigger >= before + TimeUnit.HOURS.toMillis(2));
        assertTrue(ran.isEmpty());
    }

    @Test
    public void anUnknownTaskStaysDueAndNeverStartsTheService() throws Exception {
        // The future completes even though the factory gives no runnable for this name.
        manager.runNow("unknown").get(5, TimeUnit.SECONDS);

        assertNull(Shadows.shadowOf(context).getNextStartedService());
        assertTrue(manager.pendingTasks.isEmpty());
        // The job service path reports the missing factory the same way.
        assertFalse(manager.runTask("unknown", null));
    }
}
