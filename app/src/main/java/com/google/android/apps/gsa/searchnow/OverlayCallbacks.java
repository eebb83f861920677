/*
 * Forwards search-overlay events to the owning SearchNowOverlay. These are back presses, cards
 * scroll resets, soft-input mode changes on the host window, finish requests, query changes and
 * Super G clicks. A query change either closes the host or stores the query and refreshes the
 * owner's layout state.
 */
package com.google.android.apps.gsa.searchnow;

import android.content.Intent;
import android.view.Window;

import com.google.android.apps.gsa.search.shared.overlay.OverlayListenerAdapter;
import com.google.android.apps.gsa.shared.intents.helpers.IntentFactory;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;

class OverlayCallbacks extends OverlayListenerAdapter {
    final SearchNowOverlay owner;

    OverlayCallbacks(SearchNowOverlay overlay) {
        this.owner = overlay;
    }

    /**
     * The cards scroll to the top on every back press, but the press counts as handled only if a
     * cards overlay exists and handles it.
     */
    @Override
    public final boolean onBackPressed(boolean inputOpen) {
        this.owner.cardsView.cardsScrollView.animateScrollTo(0);
        return this.owner.cardsOverlay != null && this.owner.cardsOverlay.handleBackPress(inputOpen);
    }

    @Override
    public final void onOverlayVisibilityChanged(boolean resizeInput) {
        Window window = this.owner.host.getWindow();
        if(window != null) {
            // 48 and 32 are the platform values SOFT_INPUT_ADJUST_NOTHING and
            // SOFT_INPUT_ADJUST_PAN.
            int mode = resizeInput?48:32;
            window.setSoftInputMode(mode);
        }

    }

    /**
     * Only raises a flag. setOverlayFocused later finishes the host silently when it sees the flag
     * in a search-mode launch.
     */
    @Override
    public final void onActivityFinishRequested() {
        this.owner.closeRequested = true;
    }

    @Override
    public final void resetCardsScroll() {
        this.owner.cardsView.cardsScrollView.animateScrollTo(0);
    }

    @Override
    public final void onQueryChanged(Query q) {
        // Clearing to the exact Query.EMPTY instance closes the host instead of showing the cards.
        // This applies in a search-mode launch before any search started, with no launch intent
        // waiting.
        if(this.owner.launchedInSearchMode && !this.owner.searchOverlay.searchStarted && q == Query.EMPTY && this.owner.pendingIntent == null) {
            this.owner.host.finishHost();
        } else {
            this.owner.query = q;
            this.owner.refreshState();
        }
    }

    @Override
    public final void onSuperGClicked() {
        // Any running search is cancelled before the launcher intent is started with the superg
        // source.
        if(this.owner.searchOverlay != null) {
            this.owner.searchOverlay.cancelSearch();
        }

        EventLogger.logEvent(516);
        Intent intent = IntentFactory.createLauncherIntent(this.owner.mContext, "and/gsa/searchnow/superg");
        this.owner.mContext.startActivity(intent);
    }
}
