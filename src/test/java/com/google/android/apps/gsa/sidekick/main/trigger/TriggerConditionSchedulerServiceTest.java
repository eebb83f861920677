package com.google.android.apps.gsa.sidekick.main.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A fired trigger geofence or expiry alarm sends its owner's current re-evaluation intent. */
@RunWith(RobolectricTestRunner.class)
public class TriggerConditionSchedulerServiceTest {

    @Test
    public void theGeofenceAndTheAlarmSendTheOwnersCurrentReevaluationIntent() {
        Application app = RuntimeEnvironment.getApplication();
        PendingIntent current = PendingIntent.getService(app, 0,
                new Intent(app, TriggerConditionSchedulerService.class).setAction("current"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent carried = PendingIntent.getService(app, 0,
                new Intent(app, TriggerConditionSchedulerService.class).setAction("carried"), PendingIntent.FLAG_IMMUTABLE);
        TriggerConditionSchedulerService.PENDING_INTENTS.put("EntryProvider", current);

        // The geofence starts the service; the owner's current intent wins over the one carried.
        Robolectric.buildService(TriggerConditionSchedulerService.class).create().get()
                .onHandleIntent(new Intent("f:EntryProvider").putExtra("pi", carried));
        assertEquals("current", shadowOf(app).getNextStartedService().getAction());

        // The alarm reaches the receiver; an owner with no current intent falls back to the carried one.
        new TriggerConditionSchedulerService.Receiver().onReceive(app,
                new Intent("a:Other").putExtra("pi", carried));
        assertEquals("carried", shadowOf(app).getNextStartedService().getAction());

        // Nothing to send: nothing starts.
        new TriggerConditionSchedulerService.Receiver().onReceive(app, new Intent("a:Nobody"));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
