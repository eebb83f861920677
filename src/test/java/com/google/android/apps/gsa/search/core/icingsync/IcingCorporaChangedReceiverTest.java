/*
 * Checks that the corpora-changed receiver asks for a full corpora rewrite only while the Play
 * services status allows it. An anonymous OptInStrings reads its status from an AtomicInteger, so
 * the test can switch the status between two broadcasts. Each broadcast goes to a fresh receiver
 * sharing one sync manager. The test then reads the next started service, or checks what the
 * manager's availability listener heard.
 */
package com.google.android.apps.gsa.search.core.icingsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.android.apps.gsa.search.core.AvailabilityListener;
import com.google.android.apps.gsa.search.core.OptInStrings;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Icing's corpora changed: the app writes its corpora anew while Play services can be used. */
@RunWith(RobolectricTestRunner.class)
public class IcingCorporaChangedReceiverTest {

    /**
     * A fresh receiver for each broadcast, its manager filled through the members injector instead
     * of the app's graph.
     */
    private static IcingCorporaChangedReceiver receiver(IcingSyncManager manager) {
        IcingCorporaChangedReceiver receiver = new IcingCorporaChangedReceiver();
        new ReceiverMembersInjector(() -> manager).injectMembers(receiver);
        return receiver;
    }

    @Test
    public void allCorporaAreWrittenAnewOnlyWhilePlayServicesCanBeUsed() {
        Application app = RuntimeEnvironment.getApplication();
        // The status starts at 0, which lets the update run; the override reads it on every check.
        AtomicInteger status = new AtomicInteger(0);
        IcingSyncManager manager = new IcingSyncManager(new OptInStrings(app) {
            @Override
            public int getPlayServicesStatus() {
                return status.get();
            }
        });
        // Starts at -1, so hearing 9 later proves the listener was called with the new status.
        AtomicInteger heard = new AtomicInteger(-1);
        manager.addListener((AvailabilityListener) heard::set);

        receiver(manager).onReceive(app, new Intent());
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(UpdateIcingCorporaService.class.getName(), update.getComponent().getClassName());
        assertEquals("FORCE_ALL", update.getStringExtra("KEY_CONTACTS_UPDATE_MODE"));
        assertEquals("FORCE_ALL", update.getStringExtra("KEY_APPLICATIONS_UPDATE_MODE"));

        // Under status 9 no further service starts, and the manager passes 9 to its listener.
        status.set(9);
        receiver(manager).onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(9, heard.get());
    }
}
