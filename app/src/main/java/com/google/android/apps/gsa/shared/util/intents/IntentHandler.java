package com.google.android.apps.gsa.shared.util.intents;

/**
 * What the Now overlay is handed to start intents with; an IntentDispatcher is one, and the
 * overlay uses it as such.
 */
public interface IntentHandler {
}
