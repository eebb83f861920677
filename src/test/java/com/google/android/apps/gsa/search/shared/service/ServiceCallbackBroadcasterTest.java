/*
 * Checks that ServiceCallbackBroadcaster, used through the service-side SearchServiceUiCallback
 * methods, relays every report to each registered callback in registration order. Each callback
 * hears the report on its client-side hook: onCardResults as showCards, onEvent as
 * onExtrasReceived, onActionIntents as startIntents, onProgress as onSearchStateChanged and
 * onListeningStopped as onRecognitionStopped. Two Recorders write into one shared list with their
 * name as a prefix, so the interleaving of their entries shows the delivery order.
 */
package com.google.android.apps.gsa.search.shared.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.shared.search.Query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A report that reaches the broadcaster under the service's name is handed, under that name, to
 * every callback registered, in order; each callback hears it under its own hook.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallbackBroadcasterTest {
    /**
     * Both recorders share one list, and the name prefix tells their entries apart, so the order
     * across callbacks can be checked.
     */
    static final class Recorder extends NoOpSearchServiceUiCallback {
        final String name;
        final List<String> calls;

        Recorder(String name, List<String> calls) {
            this.name = name;
            this.calls = calls;
        }

        @Override
        public void showCards(Query query, List actions, CardDecision decision, int index) {
            calls.add(name + " cards " + actions.size() + " " + index);
        }

        @Override
        public void onExtrasReceived(int type, Bundle extras) {
            calls.add(name + " extras " + type);
        }

        @Override
        public void startIntents(Intent[] intents) {
            calls.add(name + " intents " + intents.length);
        }

        @Override
        public void onSearchStateChanged(int level, int limit, boolean disableTouch) {
            calls.add(name + " progress " + level + "/" + limit);
        }

        @Override
        public void onRecognitionStopped() {
            calls.add(name + " stopped");
        }
    }

    @Test
    public void everyReportReachesEachCallbackInOrder() {
        List<String> calls = new ArrayList<>();
        ServiceCallbackBroadcaster broadcaster = new ServiceCallbackBroadcaster();
        broadcaster.addCallback(new Recorder("a", calls));
        broadcaster.addCallback(new Recorder("b", calls));
        // Holding the broadcaster as the interface type means the test calls only the
        // service-facing methods, not the client-side hooks.
        SearchServiceUiCallback service = broadcaster;

        service.onCardResults(null, Collections.singletonList("card"), null, 0);
        service.onEvent(7, new Bundle());
        service.onActionIntents(new Intent[] {new Intent("x"), new Intent("y")});
        service.onProgress(3, 10, false);
        service.onListeningStopped();

        // For each report, "a" comes before "b" and both come before the next report, e.g. one
        // card at index 0 gives "cards 1 0", two intents give "intents 2", and onProgress(3, 10,
        // false) gives "progress 3/10".
        assertEquals(Arrays.asList(
                "a cards 1 0", "b cards 1 0",
                "a extras 7", "b extras 7",
                "a intents 2", "b intents 2",
                "a progress 3/10", "b progress 3/10",
                "a stopped", "b stopped"), calls);
    }
}
