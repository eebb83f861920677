/*
 * Routes external search requests into GelSearchOverlay and reports their progress to one
 * ActionState listener at a time. startSearch commits the query and reports state 1. finishSearch,
 * which the overlay calls when its own search starts, clears the listener and reports 2 if
 * completed, otherwise 0. While a listener is held, isActive blocks overlay searches and counts as
 * pending work.
 */
package com.google.android.apps.gsa.search.gel;

import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.search.shared.api.ActionState;
import com.google.android.apps.gsa.search.shared.api.ExternalSearchHandler;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;

class GelSearchListener implements ExternalSearchHandler {

    private ActionState searchListener;
    boolean cancelRequested;
    final GelSearchOverlay overlay;

    GelSearchListener(GelSearchOverlay gelSearchOverlay) {
        overlay = gelSearchOverlay;
    }

    @Override
    public final void startSearch(Query query, ActionState searchListener) {
        Preconditions.checkArgument(query.isExternalRequest());
        DatabaseUtil.checkThread();
        // Once the overlay's own search has started, external requests are dropped without
        // notifying the new listener.
        if (overlay.searchStarted) {
            Logger2.log("GelSearchOverlay", "Ignoring external search request. Search Started.");
            return;
        }
        // A different active listener is told state 0 before it is replaced; passing the same
        // listener again sends it no 0.
        if (isActive() && searchListener != this.searchListener) {
            this.searchListener.onStateChanged(0, null);
        }
        overlay.setSource("and/gsa");
        this.searchListener = searchListener;
        overlay.updateServiceConnection();
        overlay.commitQuery(query);
        searchListener.onStateChanged(1, overlay.mSpeechLevelSource);
    }

    final boolean isActive() {
        return searchListener != null;
    }

    final void finishSearch(boolean completed) {
        DatabaseUtil.checkThread();
        if (isActive()) {
            ActionState searchCallback = searchListener;
            // The field is cleared before the callback, so isActive is already false during it.
            searchListener = null;
            searchCallback.onStateChanged(completed ? 2 : 0, null);
        }
        cancelRequested = completed;
    }
}
