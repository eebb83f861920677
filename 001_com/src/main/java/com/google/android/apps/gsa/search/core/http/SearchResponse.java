package com.google.android.apps.gsa.search.core.http;

/**
 * What a fetch knows of its request: the id of the request, the id of the suggestions request it
 * came from (0 for none), when it started, and whether it fetches suggestions only.
 */
public class SearchResponse {
    public final long id;

    public final long suggestionsId;

    public final long startTimeMs;

    public final boolean suggestionsOnly;

    /** What the suggest response adds for the searchbox (its hotword promo); null without one. */
    public com.google.protos.search.hotword.promo.SuggestResponseExtension responseExtension;

    public SearchResponse(long id, long suggestionsId, long startTimeMs, boolean suggestionsOnly) {
        this.id = id;
        this.suggestionsId = suggestionsId;
        this.startTimeMs = startTimeMs;
        this.suggestionsOnly = suggestionsOnly;
    }

    @Override
    public String toString() {
        return "SearchResponse[id=" + id + ", suggestionsId=" + suggestionsId
                + ", suggestionsOnly=" + suggestionsOnly + "]";
    }
}
