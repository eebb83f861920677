package com.google.android.apps.gsa.sidekick.main.kato;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** A power event is handed to the kato module's handler off the main thread and the broadcast released. */
@RunWith(RobolectricTestRunner.class)
public class PowerEventReceiverTest {
    @Test
    public void aPowerEventSyncsTheUnfetchedEntriesOffTheMainThreadAndFinishesTheBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(android.accounts.AccountManager.get(app)).addAccount(new android.accounts.Account("user@example.com", "com.google"));
        CountDownLatch released = new CountDownLatch(1);
        // The final receiver of an ordered broadcast runs only after the async receiver finished.
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                released.countDown();
            }
        }, null, 0, null, null);
        for (int i = 0; i < 300 && released.getCount() > 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(released.getCount() == 0);

        // The kato module's handler finds the entries never fetched, so it syncs them at once; with no
        // cards server set, the request goes nowhere.
        boolean synced = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            synced |= item.msg.contains("No sidekick server set, request 5 not sent");
        }
        assertTrue(synced);
    }
}
