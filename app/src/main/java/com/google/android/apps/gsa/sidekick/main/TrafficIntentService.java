package com.google.android.apps.gsa.sidekick.main;

/**
 * Fetches the traffic on the user's routes for the Now cards. The first commit names this
 * component only where the root injector takes it to inject; no line starts it or reads a member
 * of it, so it declares none and the manifest does not list it.
 */
public abstract class TrafficIntentService extends android.app.IntentService {
    protected TrafficIntentService() {
        super("TrafficIntentService");
    }
}
