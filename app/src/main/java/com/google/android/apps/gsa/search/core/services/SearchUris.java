package com.google.android.apps.gsa.search.core.services;

import android.content.Context;
import android.net.Uri;

/** The URIs that open a search in this app. */
public final class SearchUris {
    private SearchUris() {}

    /** A web search for the query, which the app's search activity handles as a VIEW. */
    public static Uri forQuery(Context context, String query) {
        return new Uri.Builder().scheme("https").authority("www.google.com").path("search")
                .appendQueryParameter("q", query)
                .appendQueryParameter("source", context.getPackageName())
                .build();
    }
}
