package com.google.android.apps.gsa.sidekick.main.gcm;

/**
 * The Now cards push messaging as TrustedTestService holds it: it only hands it on to the nowdev
 * feature, which calls no member of it in this app.
 */
public class GcmService {
}
