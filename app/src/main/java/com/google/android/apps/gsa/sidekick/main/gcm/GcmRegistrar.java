package com.google.android.apps.gsa.sidekick.main.gcm;

/**
 * The type of CoreComponent.getGcmRegistrar; no line of the app reads a member of it,
 * so it declares none.
 */
public class GcmRegistrar {
}
