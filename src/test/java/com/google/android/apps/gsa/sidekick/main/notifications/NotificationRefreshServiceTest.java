package com.google.android.apps.gsa.sidekick.main.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The notification refresh service as the app starts it: injected by the application. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRefreshServiceTest {
    @Test
    public void resetAlarmsInitializesTheServiceAndSetsTheRefreshAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<NotificationRefreshService> controller =
                Robolectric.buildService(NotificationRefreshService.class).create();
        NotificationRefreshService service = controller.get();
        assertNotNull(service.entryController);

        service.onHandleIntent(new Intent(NotificationRefreshService.ACTION_RESET_ALARMS));

        // No refresh alarm existed yet, so the service is first asked to initialize.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationRefreshService.ACTION_INITIALIZE, started.getAction());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
