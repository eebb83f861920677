/*
 * Drives CardSyncWearableListenerService through the ListenerBinder the wearable host calls, then
 * checks which CardSyncIntentService starts follow. A changed data item at /now-settings leads to
 * one start with the opt-in check action, and a capability other than cardsync_consumer adds none.
 * Once the cardsync_enabled default preference is false, even cardsync_consumer starts nothing.
 * After each round of binder calls the main looper is idled, so anything the listener posted there
 * has run before started services are read.
 */
package com.google.android.apps.gsa.cardsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItemBuffer;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the wearable host hands the app's listener service, as it hands it through its binding. */
@RunWith(RobolectricTestRunner.class)
public class CardSyncWearableListenerServiceTest {
    /**
     * Only getName is overridden, since these tests pick the listener's behaviour by capability
     * name alone.
     */
    private static CapabilityInfo capability(final String name) {
        return new CapabilityInfo() {
            @Override
            public String getName() {
                return name;
            }
        };
    }

    /** Changed data items start an opt-in check; other capabilities, and any while card sync is off, start nothing. */
    @Test
    public void dataItemsStartAnOptInCheckAndOtherCapabilitiesNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created first so that onBind returns a working binder; all later calls go
        // through that binder rather than through service methods.
        WearableListenerService.ListenerBinder host = (WearableListenerService.ListenerBinder) Robolectric.buildService(CardSyncWearableListenerService.class)
                .create().get().onBind(new Intent());
        // The item is put and then read back so that the change event carries a real data item at
        // the now-settings path.
        Wearable.DataApi.putDataItem(null, PutDataRequest.create("/now-settings"));
        DataItemBuffer items = (DataItemBuffer) Wearable.DataApi.getDataItems(null, Uri.parse("wear://*/now-settings")).await(1, TimeUnit.SECONDS);

        host.onDataChanged(new DataEventBuffer(Collections.singletonList(items.get(0))));
        host.onCapabilityChanged(capability("other"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.apps.now.CHECK_NOW_OPT_IN_STATUS_INTENT", started.getAction());
        assertEquals(CardSyncIntentService.class.getName(), started.getComponent().getClassName());
        // A second null proves that the "other" capability queued no start of its own.
        assertNull(shadowOf(app).getNextStartedService());

        // The file named after the package plus "_preferences" is the app's default preferences;
        // commit writes synchronously, so the listener sees the flag on the very next call.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("cardsync_enabled", false).commit();
        host.onCapabilityChanged(capability("cardsync_consumer"));
        shadowOf(Looper.getMainLooper()).idle();
        // With the flag off, cardsync_consumer, which otherwise starts a wakeful sync, leaves
        // nothing queued.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
