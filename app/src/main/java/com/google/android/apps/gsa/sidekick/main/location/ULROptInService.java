package com.google.android.apps.gsa.sidekick.main.location;

/**
 * Turns on location reporting for the Now cards. The first commit names this component only where
 * the root injector takes it to inject; no line starts it or reads a member of it, so it declares
 * none and the manifest does not list it.
 */
public abstract class ULROptInService extends android.app.IntentService {
    protected ULROptInService() {
        super("ULROptInService");
    }
}
