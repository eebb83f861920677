package com.google.android.apps.gsa.cardsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;

import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.sidekick.main.wear.CardSyncer;
import com.google.android.apps.gsa.sidekick.main.wear.WakefulIntents;
import com.google.android.gms.wearable.e;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class CardSyncWearableListenerServiceTest {
    private Application app;
    private SharedPreferences prefs;
    private CardSyncWearableListenerService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("cardsync_test", Context.MODE_PRIVATE);
        service = Robolectric.buildService(CardSyncWearableListenerService.class).get();
        // Injected fields, as the service component would set them.
        service.flags = new UserPreferences2(prefs);
        service.cardSyncer = new CardSyncer(app);
        service.onCreate();
    }

    private static e capability(final String name) {
        return new e() {
            @Override
            public String getName() {
                return name;
            }
        };
    }

    /** Started by the system, the service is filled by the application's component. */
    @Test
    public void theApplicationInjectsTheStartedService() {
        CardSyncWearableListenerService started =
                Robolectric.buildService(CardSyncWearableListenerService.class).create().get();
        assertTrue(started.flags != null && started.cardSyncer != null);
    }

    /** A card consumer joining starts a wakeful sync in the intent service; completing it frees the lock. */
    @Test
    public void consumerCapabilityStartsWakefulSync() {
        service.a(capability("cardsync_consumer"));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.apps.gsa.sidekick.cardsync.CARDSYNC_STATE_CHANGED", started.getAction());
        assertEquals(CardSyncIntentService.class.getName(), started.getComponent().getClassName());
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        assertTrue(WakefulIntents.completeWakefulIntent(started));
        assertFalse(wakeLock.isHeld());
        assertFalse(WakefulIntents.completeWakefulIntent(started));
    }

    /** Other capabilities, and any capability while card sync is off, start nothing. */
    @Test
    public void otherCapabilityOrSyncOffStartsNothing() {
        service.a(capability("other"));
        assertNull(shadowOf(app).getNextStartedService());

        prefs.edit().putBoolean("cardsync_enabled", false).commit();
        service.a(capability("cardsync_consumer"));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
