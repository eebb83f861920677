package com.google.android.apps.gsa.sidekick.main.local;

/**
 * The type of CoreComponent.getLocalEntryStore; no line of the app reads a member of it,
 * so it declares none.
 */
public class LocalEntryStore {
}
