package com.google.android.apps.gsa.shared.intents.helpers;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.shared.search.Query;

/**
 * What the search-now screen reads from the intent that launched it; it hands on to the intent
 * readers and builders in shared.intent.helper and shared.intent.util.
 */
public class IntentFactory {
    /** The intent's "source" extra, or defaultSource. */
    public static String getSource(Intent intent, String defaultSource) {
        return com.google.android.apps.gsa.shared.intent.util.IntentFactory.getSource(intent, defaultSource);
    }

    /** The query the intent carries, or null when it carries none. */
    public static Query getQuery(Intent intent) {
        return intent.hasExtra("velvet-query") || intent.hasExtra("query")
                ? com.google.android.apps.gsa.shared.intent.helper.IntentFactory.getQuery(intent) : null;
    }

    /** The query the intent asks to commit (the empty query when it carries none). */
    public static Query getCommittedQuery(Intent intent) {
        return com.google.android.apps.gsa.shared.intent.helper.IntentFactory.getQuery(intent);
    }

    /** The intent only opens the search plate: it carries no query to commit. */
    public static boolean isShowSearchIntent(Intent intent) {
        return com.google.android.apps.gsa.shared.intent.helper.IntentFactory.skipsCommit(intent);
    }

    /** The intent carries a query that is to be searched for now, not later by the caller. */
    public static boolean isStartSearchIntent(Intent intent) {
        return com.google.android.apps.gsa.shared.intent.helper.IntentFactory.isLaunchSearchIntent(intent)
                && !com.google.android.apps.gsa.shared.intent.helper.IntentFactory.skipsCommit(intent)
                && !com.google.android.apps.gsa.shared.intent.helper.IntentFactory.defersCommit(intent);
    }

    /** Opens this app's search from the given launch point. */
    public static Intent createLauncherIntent(Context context, String source) {
        return com.google.android.apps.gsa.shared.intent.util.IntentFactory.createIntentForSource(context, source);
    }

    /**
     * Searches for query in this app's search activity, as the launch point the query came from:
     * getQuery reads it back from the intent.
     */
    public static Intent createIntent(Context context, Query query) {
        return createLauncherIntent(context, query.source).putExtra("velvet-query", query);
    }
}
