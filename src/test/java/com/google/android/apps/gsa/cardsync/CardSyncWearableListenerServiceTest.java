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
import com.google.android.gms.wearable.ac;
import com.google.android.gms.wearable.af;
import com.google.android.gms.wearable.e;
import com.google.android.gms.wearable.n;
import com.google.android.gms.wearable.q;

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
    private static e capability(final String name) {
        return new e() {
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
        af.ListenerBinder host = (af.ListenerBinder) Robolectric.buildService(CardSyncWearableListenerService.class)
                .create().get().onBind(new Intent());
        ac.gSc.a(null, PutDataRequest.lq("/now-settings"));
        q items = (q) ac.gSc.a(null, Uri.parse("wear://*/now-settings")).await(1, TimeUnit.SECONDS);

        host.onDataChanged(new n(Collections.singletonList(items.get(0))));
        host.onCapabilityChanged(capability("other"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.apps.now.CHECK_NOW_OPT_IN_STATUS_INTENT", started.getAction());
        assertEquals(CardSyncIntentService.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("cardsync_enabled", false).commit();
        host.onCapabilityChanged(capability("cardsync_consumer"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
