package com.google.android.apps.gsa.eventlogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.shared.logger.EventLogRegistry;
import com.google.android.apps.gsa.shared.logger.LogEntry;
import com.google.common.collect.ImmutableList;
import com.google.common.e.a.dg;
import com.google.protobuf.nano.MessageNano;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The event logger service: events handed to it by intent, and when its send is scheduled. */
@RunWith(RobolectricTestRunner.class)
public class EventLoggerServiceTest {
    private static final String ACTION = "com.google.android.apps.gsa.ACTION_RECORD_GSA_CLIENT_EVENT";
    private static final String EXTRA = "com.google.android.apps.gsa.EXTRA_GSA_CLIENT_EVENT";

    private EventLoggerService service;

    @Before
    public void setUp() {
        service = Robolectric.buildService(EventLoggerService.class).get();
        EventLogRegistry.INSTANCE.newBatch();
    }

    /** A recorded event joins the pending batch; an intent without a readable event adds nothing. */
    @Test
    public void recordIntentLogsItsEventAndDropsAMissingOne() {
        service.onHandleIntent(new Intent(ACTION).putExtra(EXTRA, MessageNano.toByteArray(new dg().nq(93))));
        service.onHandleIntent(new Intent(ACTION));

        ImmutableList<LogEntry> batch = EventLogRegistry.INSTANCE.newBatch();
        assertEquals(1, batch.size());
        assertEquals(93, batch.get(0).logEvent.eGI);
    }

    /** When the last client leaves, the send is set for about 10 s later; a client coming back calls it off. */
    @Test
    public void clientsLeavingScheduleTheSendAndReturningCancelsIt() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

        EventLoggerService.onClientDetached(context);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        Intent send = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("send_events", send.getAction());
        assertEquals(EventLoggerService.class.getName(), send.getComponent().getClassName());

        EventLoggerService.onClientAttached(context);
        assertNull(alarms.getNextScheduledAlarm());
    }
}
