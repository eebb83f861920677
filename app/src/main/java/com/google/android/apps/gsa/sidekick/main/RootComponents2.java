package com.google.android.apps.gsa.sidekick.main;

/**
 * The Now cards service as TrustedTestService holds it: it only hands it on to the nowdev feature,
 * which calls no member of it in this app.
 */
public class RootComponents2 {
}
