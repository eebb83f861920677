/*
 * Drives ScreenOnService directly through onStartCommand and counts how many ScreenOnReceiver
 * instances listen for screen-on, using the shadow application's list of registered receivers. The
 * enable action keeps the service sticky and must leave exactly one receiver, however often it
 * arrives. The disable action unregisters the receiver and stops the service. A low-RAM device, or
 * an action the service does not know, gives a not-sticky start with nothing registered.
 * Robolectric gives each test a fresh application, so every test starts with a count of zero.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ScreenOnServiceTest {
    private static final String ENABLE = "com.google.android.apps.gsa.sidekick.main.kato.SCREEN_ON_ENABLE";
    private static final String DISABLE = "com.google.android.apps.gsa.sidekick.main.kato.SCREEN_ON_DISABLE";

    /**
     * Counts only receivers that are ScreenOnReceiver instances and whose filter has the screen-on
     * action, so receivers the application registers for other reasons do not change the 0 or 1
     * expected below.
     */
    private static int screenOnReceivers() {
        int count = 0;
        Application app = RuntimeEnvironment.getApplication();
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof ScreenOnReceiver && wrapper.getIntentFilter().hasAction(Intent.ACTION_SCREEN_ON)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void enableRegistersTheReceiverOnceAndDisableRemovesIt() {
        ScreenOnService service = Robolectric.buildService(ScreenOnService.class).create().get();

        // The second enable, with start id 2, must also return sticky yet leave the count at 1, so
        // a repeated enable never registers a second receiver.
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(ENABLE), 0, 1));
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(ENABLE), 0, 2));
        assertEquals(1, screenOnReceivers());

        // The registered receiver is the one that starts the evaluator on screen-on.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // sendBroadcast only queues delivery on the main looper; idling it runs the registered
        // receiver's onReceive, so a started service exists to inspect.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.google.android.apps.gsa.sidekick.main.kato.RequestScheduleEvaluatorService", started.getComponent().getClassName());

        // Disable answers not-sticky, so the system will not restart the service, and the service
        // is expected to have called stopSelf.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent(DISABLE), 0, 3));
        assertEquals(0, screenOnReceivers());
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
        // A second disable must not try to unregister again.
        service.onStartCommand(new Intent(DISABLE), 0, 4);
    }

    @Test
    public void lowRamDevicesStopWithoutRegistering() {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // The low-RAM flag is set before the service is built and started, so it reads true
        // whether onCreate or onStartCommand checks it.
        Shadows.shadowOf(manager).setIsLowRamDevice(true);
        ScreenOnService service = Robolectric.buildService(ScreenOnService.class).create().get();

        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent(ENABLE), 0, 1));
        assertEquals(0, screenOnReceivers());
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void unknownIntentsChangeNothingAndTheStickyRestartRegistersAgain() {
        ScreenOnService service = Robolectric.buildService(ScreenOnService.class).create().get();

        // An action the service does not recognise returns not-sticky and registers nothing, yet
        // it does not stop the service, as the check at the end shows.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent("other"), 0, 2));
        assertEquals(0, screenOnReceivers());
        // A null intent is the system restarting the sticky service: the receiver comes back.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
        assertEquals(1, screenOnReceivers());
        assertFalse(Shadows.shadowOf(service).isStoppedBySelf());
    }
}
