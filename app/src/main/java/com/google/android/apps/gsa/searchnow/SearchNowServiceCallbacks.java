package com.google.android.apps.gsa.searchnow;

import com.google.android.apps.gsa.search.shared.overlay.VoiceOverlay;

/**
 * The search service's callbacks to SearchNowActivity's overlay: an external search that is being
 * served ends with the service's search, aborted where the service cancelled it.
 */
class SearchNowServiceCallbacks extends VoiceOverlay {
    final SearchNowSearchOverlay host;

    SearchNowServiceCallbacks(SearchNowSearchOverlay host) {
        super(host);
        this.host = host;
    }

    @Override
    public void onSearchDone() {
        super.onSearchDone();
        host.externalSearch.endSearch(false);
    }

    @Override
    public void onSearchCancelled() {
        super.onSearchCancelled();
        host.externalSearch.endSearch(true);
    }
}
