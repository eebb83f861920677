/*
 * Checks the service from two sides. Its nested ContextManagerReceiver forwards only
 * fence-transition intents to the service, with their extras kept. The service's reset action adds
 * an alarm aimed at ScheduledTaskService, and its unregister action removes it. handle runs
 * onHandleIntent on a worker thread and waits up to 30 seconds; katoTaskAlarm searches the shadow
 * alarm manager for that alarm, and ScheduledTaskServiceTest also calls it.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class RequestScheduleEvaluatorServiceTest {
    private static final String FENCE = "com.google.android.apps.gsa.kato.ACTION_CONTEXT_FENCE_TRANSITION";

    @Test
    public void fenceTransitionsReachTheServiceWithTheirExtrasAndOthersAreDropped() {
        Application app = RuntimeEnvironment.getApplication();
        RequestScheduleEvaluatorService.ContextManagerReceiver receiver = new RequestScheduleEvaluatorService.ContextManagerReceiver();

        receiver.onReceive(app, new Intent("com.google.android.apps.gsa.kato.SOMETHING_ELSE"));
        // An action other than the fence transition starts no service.
        assertNull(Shadows.shadowOf(app).getNextStartedService());

        receiver.onReceive(app, new Intent(FENCE).putExtra("fence_key", "home"));
        // getNextStartedService takes started intents in order, so after the empty check above,
        // this is the one caused by the fence intent.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(FENCE, started.getAction());
        assertEquals("home", started.getStringExtra("fence_key"));
        // The forwarded intent targets the service class itself and carries the same action and
        // fence_key extra.
        assertEquals(RequestScheduleEvaluatorService.class.getName(), started.getComponent().getClassName());
    }

    /** Handled on a worker thread, as the intent service does; the kato load refuses the main thread. */
    private static void handle(RequestScheduleEvaluatorService service, Intent intent) throws InterruptedException {
        Thread worker = new Thread(() -> service.onHandleIntent(intent));
        worker.start();
        // join gives up after 30 seconds without failing, so unfinished work only shows up when a
        // later assertion fails.
        worker.join(30000);
    }

    /** The alarm of a task for the scheduled task service, or null. */
    static ShadowAlarmManager.ScheduledAlarm katoTaskAlarm() {
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : Shadows.shadowOf(manager).getScheduledAlarms()) {
            // Alarms with no PendingIntent are skipped; otherwise the saved intent's target class
            // decides, and the first match is returned.
            Intent intent = alarm.operation == null ? null : Shadows.shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && ScheduledTaskService.class.getName().equals(intent.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void aResetSchedulesTheNextSyncAsAKatoTaskAndUnregisterDropsIt() throws Exception {
        RequestScheduleEvaluatorService service = Robolectric.buildService(RequestScheduleEvaluatorService.class).create().get();

        // Flag 571 is on by default: the kato module's scheduled task manager keeps one sync.
        long before = System.currentTimeMillis();
        // The trigger time is compared with the wall clock read before the reset, so the scheduled
        // sync must lie in the future.
        handle(service, new Intent("com.google.android.apps.gsa.kato.ACTION_RESET"));
        ShadowAlarmManager.ScheduledAlarm alarm = katoTaskAlarm();
        assertTrue(alarm.getTriggerAtMs() > before);
        Intent task = Shadows.shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.google.android.gms.gcm.ACTION_TASK_READY", task.getAction());
        // The alarm fires a GCM task-ready intent whose extras bundle holds TaskType, under its
        // simple class name, with value 0; the default of -1 makes a missing key fail the check.
        assertEquals(0, task.getBundleExtra("extras").getInt(TaskType.class.getSimpleName(), -1));

        handle(service, new Intent("com.google.android.apps.gsa.kato.ACTION_UNREGISTER"));
        // Unregister cancels that alarm, so the search finds nothing.
        assertNull(katoTaskAlarm());
    }
}
