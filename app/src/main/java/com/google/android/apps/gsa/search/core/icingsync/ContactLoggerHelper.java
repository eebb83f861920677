package com.google.android.apps.gsa.search.core.icingsync;

/**
 * Logs contact data for the account. Made by the icingsync dex through IcingSyncFactory; no
 * member of it is called in the app.
 */
public interface ContactLoggerHelper {
}
