package com.google.android.apps.gsa.sidekick.shared.helper;

import android.app.SearchManager;
import android.content.Intent;

import com.google.android.apps.gsa.sidekick.shared.util.NowSearchOptions;

/** The intents that the Now cards start. */
public class NowIntents {
    /** The key of the search options in a search intent. */
    public static final String EXTRA_SEARCH_OPTIONS = "now_search_options";

    private NowIntents() {
    }

    /**
     * A web search for the query in this app, with the card's search options when it has any; in
     * a new task when newTask is set.
     */
    public static Intent createSearchIntent(boolean newTask, String query, NowSearchOptions options) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, query);
        intent.setPackage("com.skt.rsm.navibox");
        if (options != null) {
            intent.putExtra(EXTRA_SEARCH_OPTIONS, options);
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
