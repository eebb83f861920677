package com.google.android.apps.gsa.search.core.icing;

import com.google.android.gms.appdatasearch.SearchResults;

/** The names under which the app knows the sources of Icing's results. */
public final class IcingNames {
    private IcingNames() {
    }

    /**
     * The name of the result's source: for a corpus of this app, the corpus name (the name of its
     * registry entry); for any other app, that app's package.
     */
    public static String getSourceName(String ownPackageName, SearchResults.Result result) {
        String packageName = result.getPackageName();
        return ownPackageName != null && ownPackageName.equals(packageName) ? result.avU() : packageName;
    }
}
