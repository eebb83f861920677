package com.google.android.apps.gsa.search.core;

/**
 * Hears the device's start. The first commit names this component only where the root injector
 * takes it to inject; no line starts it or reads a member of it, so it declares none and the
 * manifest does not list it.
 */
public abstract class StartUpReceiver extends android.content.BroadcastReceiver {
}
