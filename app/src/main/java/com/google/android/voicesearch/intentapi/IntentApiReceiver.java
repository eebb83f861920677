package com.google.android.voicesearch.intentapi;

/**
 * Hears the voice search intents that other apps broadcast. The first commit names this component
 * only where the root injector takes it to inject; no line starts it or reads a member of it, so
 * it declares none and the manifest does not list it.
 */
public abstract class IntentApiReceiver extends android.content.BroadcastReceiver {
}
