/*
 * Checks how detected activities drive the Sidekick location listener. The first test builds the
 * listener and fix provider by hand and passes each ActivityRecognitionResult through an
 * ActivityRecognitionTask. It steps the listener from idle to in-vehicle to GPS requested, then
 * ends the request and checks that the timeout alarm is gone. The second test sends intents to the
 * receiver itself, which gets its own listener, and polls for each state because the receiver
 * hands results off asynchronously. Both tests check how many results the receiver's logger
 * recorded.
 */
package com.google.android.apps.gsa.search.core.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.google.android.apps.gsa.di.AppComponent;
import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.location.FixProviderMembersInjector;
import com.google.android.apps.gsa.location.LocationOracleFactory;
import com.google.android.apps.gsa.search.core.alarm.TaskScheduler;
import com.google.android.apps.gsa.shared.util.permissions.PermissionChecker;
import com.google.android.apps.gsa.sidekick.main.location.SidekickLocationListener;
import com.google.android.apps.gsa.sidekick.main.location.SidekickLocationLogger;
import com.google.android.apps.gsa.velvet.VelvetApplication;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.libraries.clock.impl.SystemClock;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Detected activities go to the Sidekick location listener through the receiver's recognition
 * task: leaving a vehicle starts the request for an accurate fix, with its timeout alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleExitTest {
    /**
     * Each result has the tested activity first and a fixed second activity of type 4 at
     * confidence 10, all timed 12345000.
     */
    private static ActivityRecognitionResult result(int type, int confidence) {
        return new ActivityRecognitionResult(Arrays.asList(new DetectedActivity(type, confidence),
                new DetectedActivity(4, 10)), 12345000L);
    }

    @Test
    public void leavingAVehicleAsksForAFixUntilTheRequestEnds() {
        Application app = RuntimeEnvironment.getApplication();
        AppComponent graph = (AppComponent) ((VelvetApplication) app).getComponentGraph();
        // A fix provider built from the oracle factory with only a permission checker and the app;
        // the other dependencies are null.
        FixProvider fixProvider = (FixProvider) new LocationOracleFactory(
                new FixProviderMembersInjector(() -> new PermissionChecker(app)), () -> app, graph::taskRunner,
                () -> null, () -> null).get();
        // Listener wired with a real alarm-backed task scheduler and system clock; its remaining
        // collaborators are null.
        SidekickLocationListener listener = new SidekickLocationListener(app, new TaskScheduler(app),
                new SystemClock(), fixProvider, null, null, null, null);
        ActivityDetectionReceiver receiver = new ActivityDetectionReceiver();
        receiver.sidekickLocationLogger = new SidekickLocationLogger();

        // On foot without a vehicle first, and an unsure vehicle reading, change nothing.
        new ActivityRecognitionTask(receiver, Collections.singletonList(listener), result(2, 90)).run();
        // Type 0 at confidence 30 leaves the listener idle, while the same type at 80 below moves
        // it into the vehicle state.
        new ActivityRecognitionTask(receiver, Collections.singletonList(listener), result(0, 30)).run();
        assertEquals(SidekickLocationListener.STATE_IDLE, listener.getState());

        new ActivityRecognitionTask(receiver, Collections.singletonList(listener), result(0, 80)).run();
        assertEquals(SidekickLocationListener.STATE_IN_VEHICLE, listener.getState());
        // From the vehicle state, a type 7 result moves the listener to GPS requested and
        // schedules an alarm.
        new ActivityRecognitionTask(receiver, Collections.singletonList(listener), result(7, 75)).run();
        assertEquals(SidekickLocationListener.STATE_GPS_REQUESTED, listener.getState());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        // Ending the request returns the listener to idle and removes the scheduled alarm, leaving
        // none.
        listener.finishGpsRequest();
        assertEquals(SidekickLocationListener.STATE_IDLE, listener.getState());
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        // Every result is logged, with its time in seconds and the types as detected.
        assertEquals(4, receiver.sidekickLocationLogger.getEvents().size());
        // The fourth and last logged result holds the time 12345000 divided by 1000, that is 12345
        // seconds, and its first activity type, 7.
        assertEquals(12345L, receiver.sidekickLocationLogger.getEvents().get(3).timestampSeconds);
        assertEquals(7, receiver.sidekickLocationLogger.getEvents().get(3).activities[0].type);
    }

    /**
     * Builds the raw form the receiver reads: an int pair of type and confidence, with a result
     * time of 1000.
     */
    private static android.content.Intent detected(int type, int confidence) {
        return new android.content.Intent()
                .putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", new int[] {type, confidence})
                .putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT_TIME", 1000L);
    }

    /**
     * Polls at most 100 times 50 ms apart, then asserts, so a state not reached within about 5
     * seconds fails the test.
     */
    private static void awaitState(SidekickLocationListener listener, int state) throws InterruptedException {
        for (int i = 0; i < 100 && listener.getState() != state; i++) {
            Thread.sleep(50);
        }
        assertEquals(state, listener.getState());
    }

    @Test
    public void theAppsActivityReceiverHandsResultsAndTheTimeoutToItsListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityDetectionReceiver receiver = new ActivityDetectionReceiver();

        receiver.onReceive(app, detected(0, 90));
        // The listener is taken from the receiver only after its first broadcast has been handled.
        SidekickLocationListener listener = (SidekickLocationListener) receiver.sidekickLocationListenerProvider.get();
        awaitState(listener, SidekickLocationListener.STATE_IN_VEHICLE);
        receiver.onReceive(app, detected(3, 90));
        awaitState(listener, SidekickLocationListener.STATE_GPS_REQUESTED);

        // The timeout broadcast returns the listener to idle from GPS requested.
        receiver.onReceive(app, new android.content.Intent("com.google.android.apps.gsa.sidekick.main.location.GPS_TIMEOUT"));
        awaitState(listener, SidekickLocationListener.STATE_IDLE);
        // Only the two detection results are logged; the timeout broadcast adds no event.
        assertEquals(2, receiver.sidekickLocationLogger.getEvents().size());
    }
}
