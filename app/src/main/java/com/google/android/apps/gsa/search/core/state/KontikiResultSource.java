package com.google.android.apps.gsa.search.core.state;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The Kontiki result of the current search, as the Kontiki plug-in that the app loads produces it:
 * a future of an Optional of the ResultsRequest that names the plug-in and its payload.
 */
public interface KontikiResultSource {
    ListenableFuture getResultFuture();
}
