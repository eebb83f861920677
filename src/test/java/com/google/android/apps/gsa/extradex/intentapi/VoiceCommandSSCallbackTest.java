/*
 * Robolectric tests for how VoiceCommandSSCallback turns search service callbacks into an activity
 * result or screen updates. Each test builds a session around a fresh activity, an unconnected
 * search service client and a controller with an optional preferred key. Every VoiceUiView call is
 * recorded in a list. The cases are a submitted query returned once, an action kept when its
 * provider entry matches the preferred key, the query handed back when none matches, cards with no
 * selected action, the order of states and errors on screen, and the service binding between
 * onStart and onStop.
 */
package com.google.android.apps.gsa.extradex.intentapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.SoundSearchResult;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.util.MatchingProviderInfo;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.search.shared.service.ServiceConnectionListener;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.actions.arguments.AppEndpoint;
import com.google.protos.actions.data.ActionEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A voice command's result: the action it resolved to, or the spoken query handed back. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommandSSCallbackTest {
    private Activity activity;
    /**
     * Each call to the recording ui appends a string, so a test can compare the whole sequence in
     * order.
     */
    private final List<String> shown = new ArrayList<>();
    private VoiceCommandSSCallback callback;
    private VoiceCommandSession session;

    private final VoiceUiView ui = new VoiceUiView() {
        @Override public void showInitializing() { shown.add("initializing"); }
        @Override public void showListening() { shown.add("listening"); }
        @Override public void showRecording() { shown.add("recording"); }
        @Override public void showProcessing() { shown.add("processing"); }
        @Override public void showIdle() { shown.add("idle"); }
        // Error entries record the message id, the error type and both booleans, so one string
        // pins every argument.
        @Override public void showError(int messageId, int errorType, boolean hasFlag32, boolean hasFlag64) {
            shown.add("error " + messageId + " " + errorType + " " + hasFlag32 + " " + hasFlag64);
        }
    };

    @Before
    public void setUp() {
        // Built fresh for each test with no intent; start() then wraps it in a session.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Called first in each test, with the key a provider entry must match, or null for none.
     */
    private void start(String preferredKey) {
        // The connection listener ignores both events; no test here waits for the service to
        // connect.
        SearchServiceClient client = new SearchServiceClient(activity, new ServiceConnectionListener() {
            @Override public void onServiceConnected() {}
            @Override public void onServiceDisconnected() {}
        }, null, new ClientConfig(0L, "voicecommand"));
        VoiceCommandController controller = new VoiceCommandController(
                new VoiceCommandIntentParams(preferredKey, null, null), client, ui);
        // The callback gets the same ui as the controller, so both write into shown.
        session = new VoiceCommandSession(controller, new IntentStarter(activity), activity);
        callback = new VoiceCommandSSCallback(ui, session);
    }

    /**
     * Builds a sound search action whose provider info holds one entry carrying an app endpoint
     * with the given id; setting bit 1 in bitField0 marks the endpoint id as present, as generated
     * protocol buffer classes track set fields.
     */
    private static ParcelableVoiceAction actionServedBy(String endpointId) {
        ActionEntry entry = new ActionEntry();
        AppEndpoint endpoint = new AppEndpoint();
        endpoint.endpointId = endpointId;
        endpoint.bitField0 |= 1;
        entry.a(AppEndpoint.appEndpoint, endpoint);
        SoundSearchResult action = new SoundSearchResult("Song", "Band");
        action.setProviderInfo(new MatchingProviderInfo(Arrays.asList(entry), null, true));
        return new ParcelableVoiceAction(action);
    }

    @Test
    public void submittedQueryIsReturnedOnceAsTheResult() {
        start(null);
        // The result carries the query both in the recognizer's results list and in a query extra.
        callback.onQuerySubmitted(Query.EMPTY.withQueryChars("call mom"));
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Collections.singletonList("call mom"), result.getStringArrayListExtra("android.speech.extra.RESULTS"));
        assertEquals("call mom", result.getStringExtra("query"));
        assertTrue(activity.isFinishing());
        // Only the first result counts.
        callback.onQuerySubmitted(Query.EMPTY.withQueryChars("something else"));
        assertEquals("call mom", shadowOf(activity).getResultIntent().getStringExtra("query"));
    }

    @Test
    public void actionWhoseProviderHasThePreferredKeyRunsInsteadOfReturningTheQuery() {
        start("com.example.music");
        ParcelableVoiceAction action = actionServedBy("com.example.music");
        // Index 0 selects the action; since its provider entry has the preferred key, the action
        // runs, so the activity neither finishes nor gets a result.
        callback.showCards(Query.EMPTY.withQueryChars("what song"), Arrays.asList(action), null, 0);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
        // The matching entry became the action's provider.
        assertEquals("com.example.music",
                action.voiceAction.getProviderInfo().rs().getExtension(AppEndpoint.appEndpoint).endpointId);
    }

    @Test
    public void actionWithoutTheRequestedProviderHandsTheQueryBack() {
        start("com.example.other");
        // The only entry's id differs from the preferred key, so the action is dropped and the
        // query text goes back as the result.
        callback.showCards(Query.EMPTY.withQueryChars("what song"), Arrays.asList(actionServedBy("com.example.music")), null, 0);
        assertEquals("what song", shadowOf(activity).getResultIntent().getStringExtra("query"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardsWithNoSelectedActionLeaveTheSubmittedQueryAsTheResult() {
        start(null);
        // An empty list offers no action and -1 selects none; the result comes only from the later
        // onQuerySubmitted.
        callback.showCards(Query.EMPTY.withQueryChars("what song"), Collections.emptyList(), null, -1);
        callback.onQuerySubmitted(Query.EMPTY.withQueryChars("what song"));
        assertEquals("what song", shadowOf(activity).getResultIntent().getStringExtra("query"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void statesAndErrorsReachTheScreen() {
        start(null);
        // States 1, 10 and 0 give only two entries, initializing then recording; state 0 adds
        // nothing to the list.
        callback.showRecognitionState(1);
        callback.showRecognitionState(10);
        callback.showRecognitionState(0);
        // An error built with code 7, type 2 and flags 64 shows as the server_error message with
        // type 2, the 32 flag off and the 64 flag on.
        SearchError error = new SearchError(Query.EMPTY, 7);
        error.errorType = 2;
        error.flags = 64L;
        callback.onVoiceAction(new ParcelableVoiceAction(error));
        // A sound search result with no artist also shows as server_error, with type 3 and the
        // same flags.
        callback.onVoiceAction(new ParcelableVoiceAction(new SoundSearchResult("Song", null)));
        assertEquals(Arrays.asList("initializing", "recording",
                "error " + R.string.server_error + " 2 false true",
                "error " + R.string.server_error + " 3 false true"), shown);
    }

    @Test
    public void sessionHoldsTheSearchServiceWhileTheActivityIsStarted() {
        start(null);
        // The binding exists only between onStart and onStop.
        session.onStart();
        assertEquals(1, shadowOf(activity.getApplication()).getBoundServiceConnections().size());
        session.onStop();
        assertEquals(0, shadowOf(activity.getApplication()).getBoundServiceConnections().size());
    }
}
