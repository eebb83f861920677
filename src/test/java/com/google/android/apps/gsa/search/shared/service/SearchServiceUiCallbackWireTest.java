/*
 * Checks that calls made on a SearchServiceUiCallbackProxy wrapped around a
 * SearchServiceUiCallbackForwarder reach a recording client under the client's own hook names, in
 * call order and with their arguments intact. Recorder turns each hook into one string in calls
 * and keeps the last extras bundle and hotword result, so each test drives the proxy and then
 * compares that log and those fields. The second test fills every HotwordResult field it checks
 * and also sends null values through.
 */
package com.google.android.apps.gsa.search.shared.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.gsa.shared.search.Query;

import com.google.android.apps.gsa.shared.speech.HotwordResult;
import com.google.android.apps.gsa.shared.speech.HotwordResultBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The service's calls to a client in another process go through SearchServiceUiCallbackProxy and
 * are unpacked by the binder that SearchServiceClient hands the service for the client's callback;
 * a client that extends NoOpSearchServiceUiCallback hears them under its own names.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchServiceUiCallbackWireTest {
    /**
     * Each overridden hook appends one string to calls, while extras and hotword are overwritten
     * on every call, so a later null replaces an earlier value.
     */
    static final class Recorder extends NoOpSearchServiceUiCallback {
        final List<String> calls = new ArrayList<>();
        Bundle extras;
        HotwordResult hotword;

        @Override
        public void onExtrasReceived(int type, Bundle bundle) {
            calls.add("extras " + type);
            extras = bundle;
        }

        @Override
        public void startIntents(Intent[] intents) {
            // Logs the array length and the first intent's action, so one Intent("a.B") becomes
            // "intents 1 a.B".
            calls.add("intents " + intents.length + " " + intents[0].getAction());
        }

        @Override
        public void onResults(Query query, List results, String account, boolean isFinal, String message) {
            // The trailing (query == null) makes a null query show as "true", so results [x, y],
            // account acct, final true and message null give "results [x, y] acct true null true".
            calls.add("results " + results + " " + account + " " + isFinal + " " + message + " " + (query == null));
        }

        @Override
        public void onSearchStateChanged(int amplitude, int limit, boolean disableTouch) {
            calls.add("progress " + amplitude + " " + limit + " " + disableTouch);
        }

        @Override
        public void updateRecognizedText(String stable, String unstable) {
            calls.add("text " + stable + "|" + unstable);
        }

        @Override
        public void onHotwordResult(HotwordResult result) {
            hotword = result;
        }
    }

    @Test
    public void remoteCallsReachTheClientHooksInOrderWithTheirArguments() {
        Recorder client = new Recorder();
        // The service side calls the proxy and the forwarder wraps the client as the receiving
        // end, so each call runs proxy, then forwarder, then client.
        SearchServiceUiCallbackProxy service = new SearchServiceUiCallbackProxy(new SearchServiceUiCallbackForwarder(client));
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");

        service.onEvent(7, bundle);
        service.onActionIntents(new Intent[] {new Intent("a.B")});
        // The query and message are null here and are expected to arrive as null, not as empty
        // values.
        service.onSearchResults(null, new ArrayList<>(Arrays.asList("x", "y")), "acct", true, null);
        service.onProgress(3, 9, true);
        // A null unstable part is expected to reach the client as null, which the concatenation
        // renders as "text stable|null".
        service.updateRecognizedText("stable", null);

        // The list order is the call order, so any reordering or dropped call fails this single
        // comparison.
        assertEquals(Arrays.asList("extras 7", "intents 1 a.B", "results [x, y] acct true null true",
                "progress 3 9 true", "text stable|null"), client.calls);
        assertEquals("v", client.extras.getString("k"));
    }

    @Test
    public void aHotwordResultCrossesWithEveryFieldAndNullStaysNull() {
        Recorder client = new Recorder();
        SearchServiceUiCallbackProxy service = new SearchServiceUiCallbackProxy(new SearchServiceUiCallbackForwarder(client));
        HotwordResultBuilder b = new HotwordResultBuilder();
        // Every checked field gets a non-default value, so a field lost on the way would come back
        // as its default and fail its assertion.
        b.audioBytes = new byte[] {1, 2, 3};
        b.sampleRate = 16000;
        b.fromDsp = true;
        b.confidence = 0.5f;
        b.phrase = "ok";
        b.triggerType = 4;
        b.score = 2.5f;
        b.timestamp = 99L;
        b.verified = true;

        service.onHotwordResult(b.build());
        HotwordResult got = client.hotword;
        assertArrayEquals(new byte[] {1, 2, 3}, got.audioBytes);
        assertEquals(16000, got.sampleRate);
        assertTrue(got.fromDsp && got.verified);
        assertEquals("ok", got.phrase);
        assertEquals(4, got.triggerType);
        // A delta of 0 requires the float to come back exactly, not just close.
        assertEquals(2.5f, got.score, 0f);
        assertEquals(99L, got.timestamp);

        // Recorder keeps the last result, so this null assertion shows that the null crossed as
        // null rather than the earlier result staying in place.
        service.onHotwordResult(null);
        assertNull(client.hotword);
        // A null extras bundle must pass through onEvent without failing and reach the client as
        // null.
        service.onEvent(1, null);
        assertNull(client.extras);
    }
}
