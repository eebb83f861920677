package com.google.android.apps.gsa.searchbox.root.sources;

import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * One source of suggestions for the searchbox root. For a request it accepts, it answers at once
 * with what it has, and may fetch more, which the root asks for no sooner than the source's delay.
 */
public interface SuggestSource {
    boolean acceptRequest(RootRequest request);

    RootResponse getImmediateSuggestions(RootRequest request);

    /** The fetched RootResponse, or null when the source fetches nothing more. */
    ListenableFuture fetchSuggestionsThrottled(RootRequest request);

    /** Milliseconds to wait after the input changes before fetching. */
    int getRequestDelay();

    /** Removes the suggestion from what the source keeps; returns how many were removed. */
    int removeSuggestion(Suggestion suggestion);
}
