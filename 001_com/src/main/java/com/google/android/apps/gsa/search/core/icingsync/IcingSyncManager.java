package com.google.android.apps.gsa.search.core.icingsync;

/**
 * Runs the sync of the app's corpora with Icing. The searchbox's IcingInitializer keeps the one it
 * is handed; none of its members are called yet.
 */
public class IcingSyncManager {
}
