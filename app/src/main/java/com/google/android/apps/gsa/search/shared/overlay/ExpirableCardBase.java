package com.google.android.apps.gsa.search.shared.overlay;

import com.google.android.apps.gsa.search.shared.service.ServiceConnectionListener;

/**
 * Follows the overlay's connection to the search service: intents that waited for it are launched
 * once it is there, and a recognition that was running ends when it goes.
 */
class ExpirableCardBase implements ServiceConnectionListener {
    final SearchOverlayImpl overlay;

    ExpirableCardBase(SearchOverlayImpl overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onServiceConnected() {
        overlay.launchPendingIntents();
    }

    @Override
    public void onServiceDisconnected() {
        overlay.setRecognizing(false);
    }
}
