package com.google.android.apps.gsa.eventlogger;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import java.util.Collections;
import java.util.List;

import com.google.android.apps.gsa.shared.logger.EventLogRegistry;
import com.google.common.e.a.dg;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The event logger service as the app starts it: injected by the application, then sending. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EventLoggerServiceStartTest.NoSubtypesInputMethodManager.class)
public class EventLoggerServiceStartTest {
    /** A device's input method service lists no enabled subtypes as an empty list; Robolectric's gives none. */
    @Implements(InputMethodManager.class)
    public static class NoSubtypesInputMethodManager extends org.robolectric.shadows.ShadowInputMethodManager {
        @Implementation
        protected List<InputMethodSubtype> getEnabledInputMethodSubtypeList(InputMethodInfo imi, boolean implicit) {
            return Collections.emptyList();
        }
    }

    /**
     * Started from the app, the service records an event sent to it; a send cycle lets the
     * crash counter add the stored crashes to the batch and resets the stored count.
     */
    @Test
    public void startedServiceRecordsEventsAndSendCycleTakesTheCrashCount() {
        Context app = RuntimeEnvironment.getApplication();
        EventLogRegistry.INSTANCE.newBatch();
        EventLoggerService service = Robolectric.buildService(EventLoggerService.class).create().get();

        service.onHandleIntent(new Intent("com.google.android.apps.gsa.ACTION_RECORD_GSA_CLIENT_EVENT")
                .putExtra("com.google.android.apps.gsa.EXTRA_GSA_CLIENT_EVENT", MessageNano.toByteArray(new dg().nq(93))));
        assertEquals(1, EventLogRegistry.INSTANCE.newBatch().size());

        app.getSharedPreferences("uncaught_exception_handler_stats", Context.MODE_PRIVATE).edit()
                .putInt("search_process_crash_count", 2).commit();
        service.onHandleIntent(new Intent("send_events"));
        assertEquals(0, app.getSharedPreferences("uncaught_exception_handler_stats", Context.MODE_PRIVATE)
                .getInt("search_process_crash_count", -1));
    }
}
