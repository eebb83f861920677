package com.google.android.apps.gsa.search.shared.overlay;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

/**
 * Scheduled by onStart of an overlay whose connection is delayed: once the UI is idle it lets the
 * overlay connect to the search service.
 */
final class IdleOverlayRunnable extends NamedUiRunnable {
    private final SearchOverlayImpl overlay;

    IdleOverlayRunnable(SearchOverlayImpl overlay) {
        super("Connect search service on idle");
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.autoConnect = true;
        overlay.updateServiceConnection();
    }
}
