package com.google.android.apps.gsa.search.shared.overlay;

import com.google.android.apps.gsa.shared.search.Query;

/**
 * Told by a SearchOverlayImpl what its plate and query do. Each method does nothing here; a host
 * overrides the ones it acts on.
 */
public abstract class SearchOverlayListener {
    /** The plate was shown (any mode but 0) or hidden; hosts adjust their soft input mode. */
    public void onOverlayVisibilityChanged(boolean overlayVisible) {}

    /** The search was cleared back to the empty query. */
    public void onSearchRequestCleared() {}

    /** The plate shows a new query; Query.EMPTY once it is cleared. */
    public void onQueryChanged(Query query) {}

    /** The search service asked the host to finish. */
    public void onActivityFinishRequested() {}

    /** Returns true if the host consumed the back press. */
    public boolean onBackPressed(boolean fromSearchOverlay) {
        return false;
    }

    public void onSuperGClicked() {}

    public void resetCardsScroll() {}
}
