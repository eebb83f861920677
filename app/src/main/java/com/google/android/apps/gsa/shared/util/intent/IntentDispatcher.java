package com.google.android.apps.gsa.shared.util.intent;

import android.content.Intent;
import android.content.IntentSender;

/**
 * Starts intents for its caller. Each start reports whether it was started (or taken by an
 * interceptor); a result, where asked for, goes to the callback it was started with.
 */
public interface IntentDispatcher extends com.google.android.apps.gsa.shared.util.intents.IntentHandler,
        com.google.android.apps.gsa.shared.util.intents.IntentLauncher {
    boolean startIntents(Intent... intents);

    boolean startActivityForResult(Intent intent, IntentCallback callback);

    boolean startIntentSenderForResult(IntentSender intentSender, IntentCallback callback);

    /** Whether a client can take the intents over; a plain starter has none. */
    default boolean canHandOver() {
        return false;
    }

    default boolean dispatch(Intent... intents) {
        return startIntents(intents);
    }

    default boolean startActivity(Intent... intents) {
        return startIntents(intents);
    }

    default boolean launchIntents(Intent... intents) {
        return startIntents(intents);
    }

    default boolean startIntentSender(IntentSender intentSender, IntentCallback callback) {
        return startIntentSenderForResult(intentSender, callback);
    }

    default boolean startForResult(IntentSender intentSender, IntentCallback callback) {
        return startIntentSenderForResult(intentSender, callback);
    }
}
