package com.google.android.apps.gsa.shared.intent.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.android.apps.gsa.shared.search.Query;

import java.util.List;

/**
 * Reads the search intents that reach the app: which screen they ask for, the query they carry and
 * whether that query is to be committed.
 */
public final class IntentFactory {
    private static final String TEXT_ASSIST = "com.google.android.googlequicksearchbox.TEXT_ASSIST";
    private static final String MUSIC_SEARCH = "com.google.android.googlequicksearchbox.MUSIC_SEARCH";
    private static final String EXTRA_QUERY = "velvet-query";
    private static final String EXTRA_COMMIT_QUERY = "commit-query";

    private IntentFactory() {
    }

    /**
     * Whether this app's own home screen is the one to launch: the device's default home activity
     * is in this package, or, when {@code anyHomeActivity} is set, this package holds a home
     * activity at all.
     */
    public static boolean shouldLaunchHome(Context context, boolean anyHomeActivity) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        if (anyHomeActivity) {
            List<ResolveInfo> homes = packageManager.queryIntentActivities(home, 0);
            for (ResolveInfo info : homes) {
                if (info.activityInfo != null && packageName.equals(info.activityInfo.packageName)) {
                    return true;
                }
            }
            return false;
        }
        ResolveInfo defaultHome = packageManager.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return defaultHome != null && defaultHome.activityInfo != null
                && packageName.equals(defaultHome.activityInfo.packageName);
    }

    /** A text-assist intent, which opens the query entry screen. */
    public static boolean isQueryEntryIntent(Intent intent) {
        return TEXT_ASSIST.equals(intent.getAction());
    }

    /** An intent that carries a query to search for. */
    public static boolean isLaunchSearchIntent(Intent intent) {
        return intent.hasExtra(EXTRA_QUERY);
    }

    /**
     * The query an intent carries: its Query extra, else the text of its SearchManager query extra,
     * else the empty query; a MUSIC_SEARCH intent asks for a music (sound) search.
     */
    public static Query getQuery(Intent intent) {
        Object query = intent.getParcelableExtra(EXTRA_QUERY);
        if (query instanceof Query) {
            return (Query) query;
        }
        String text = intent.getStringExtra("query");
        Query typed = text != null ? Query.EMPTY.withQueryString(text) : Query.EMPTY;
        return MUSIC_SEARCH.equals(intent.getAction()) ? typed.toBuilder().addFlags(Query.FLAG_MUSIC).build() : typed;
    }

    /** Started in a new task, not brought back from the recent tasks. */
    public static boolean isFreshSearch(Intent intent) {
        int flags = intent.getFlags();
        return (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0
                && (flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0;
    }

    /** Brought back from the recent tasks. */
    public static boolean isRestartedSearch(Intent intent) {
        return (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
    }

    /** There is no query to commit: no text, and no music search. */
    public static boolean skipsCommit(Intent intent) {
        Query query = getQuery(intent);
        return query.isEmpty() && !query.isMusicSearch();
    }

    /** The caller asked, with a false commit-query extra, to commit the query later itself. */
    public static boolean defersCommit(Intent intent) {
        return intent.hasExtra(EXTRA_COMMIT_QUERY) && !intent.getBooleanExtra(EXTRA_COMMIT_QUERY, true);
    }
}
