package com.google.android.apps.gsa.sidekick.main.entry;

/**
 * The type of CoreComponent.getDiagnostics; no line of the app reads a member of it,
 * so it declares none.
 */
public class EntryDiagnostics {
}
