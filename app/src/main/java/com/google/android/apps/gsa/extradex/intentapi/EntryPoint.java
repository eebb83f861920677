/*
 * Builds a voice command from the launching activity's intent: the caller's result parameters, a
 * search service client, a status screen, a controller and a session, which it returns as the
 * VoiceCommand. createIntentApi wraps such a command so the activity's pause, resume and destroy
 * reach it. When the client connects, it starts session 0 and an empty voice query, so listening
 * begins as soon as the service is reached.
 */
package com.google.android.apps.gsa.extradex.intentapi;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.google.android.apps.gsa.intentapi.IntentApi;
import com.google.android.apps.gsa.intentapi.IntentApiFactory;
import com.google.android.apps.gsa.intentapi.VoiceCommand;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.NoOpSearchServiceUiCallback;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.search.shared.service.ServiceConnectionListener;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.ActivityHelper;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;

import dagger.Lazy;

/**
 * The intentapi feature as the extradex loader builds it by name (IntentApiFactory.dynLoader).
 * A voice command is one session: the search service client, its controller and screen, and the
 * callback that hears the service. The client is made first, with a callback that ignores
 * everything, and the session's callback takes its place once the session exists.
 */
public class EntryPoint implements IntentApiFactory {

    /** The key of the provider entry that the caller prefers, in the activity's intent. */
    static final String EXTRA_PREFERRED_ENTRY_KEY = "preferred_entry_key";

    @Override
    public IntentApi createIntentApi(Activity activity, OptInStrings optInStrings, HotwordFlagReader speechSettings,
            Lazy lazy1, Lazy lazy2, Lazy lazy3, TaskRunnerUi taskRunner, AudioSessionConfig accountHelper) {
        // Only the first Lazy is passed on, and the command gets no account provider and no
        // activity helper.
        final VoiceCommand command = createVoiceCommand(activity, speechSettings, null, lazy1, null, accountHelper);
        return new IntentApi() {
            @Override
            public void onPause() {
                command.onPause();
            }

            @Override
            public void onResume() {
                // Resume maps to onStart, so each resume connects the client again and, once
                // connected, starts a fresh voice query.
                command.onStart();
            }

            @Override
            public void onDestroyed() {
                command.onDestroyed();
            }
        };
    }

    @Override
    public VoiceCommand createVoiceCommand(Activity activity, HotwordFlagReader speechSettings,
            AccountProvider accountProvider, Lazy lazy, ActivityHelper helper, AudioSessionConfig accountHelper) {
        Intent intent = activity.getIntent();
        // Extras the caller left out come back as null, which the params keep as "none".
        VoiceCommandIntentParams params = new VoiceCommandIntentParams(
                intent.getStringExtra(EXTRA_PREFERRED_ENTRY_KEY),
                (PendingIntent) intent.getParcelableExtra(RecognizerIntent.EXTRA_RESULTS_PENDINGINTENT),
                intent.getBundleExtra(RecognizerIntent.EXTRA_RESULTS_PENDINGINTENT_BUNDLE));
        // A one-slot array lets the listener, built before the client exists, read the client when
        // the connection arrives; by then the slot is filled.
        final SearchServiceClient[] client = new SearchServiceClient[1];
        client[0] = new SearchServiceClient(activity, new ServiceConnectionListener() {
            @Override
            public void onServiceConnected() {
                // The session starts before the query, so the voice query runs in the session just
                // started.
                client[0].startSession(0);
                client[0].startQuery(Query.EMPTY.asVoiceSearch());
            }

            @Override
            public void onServiceDisconnected() {
            }
        }, new NoOpSearchServiceUiCallback(), ClientConfig.DEFAULT);
        VoiceUiView voiceUi = new ActivityVoiceUi(activity);
        VoiceCommandController controller = new VoiceCommandController(params, client[0], voiceUi);
        VoiceCommandSession session = new VoiceCommandSession(controller, new IntentStarter(activity), activity);
        // Swaps the placeholder callback for one built from the screen and the session; because it
        // needs the session, it can only be set once the session exists.
        client[0].callbackHandler.setCallback(null, new VoiceCommandSSCallback(voiceUi, session));
        return session;
    }
}
