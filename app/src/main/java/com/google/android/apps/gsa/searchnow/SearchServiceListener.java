/*
 * Builds the cards overlay lazily when the search service sends result 35. It replays lifecycle
 * steps missed while the overlay was absent. It applies the deferred intent if the overlay is
 * resumed and repeats the stop handling if stopped, then refreshes state.
 */
package com.google.android.apps.gsa.searchnow;

import android.os.Bundle;

import com.google.android.apps.gsa.search.shared.service.ServiceResultCallback;
import com.google.common.base.Preconditions;

class SearchServiceListener implements ServiceResultCallback {
    final SearchNowOverlay owner;


    SearchServiceListener(SearchNowOverlay overlay) {
        this.owner = overlay;
    }

    @Override
    public final void onBundleReceived(int serviceCode, Bundle bundle) {
        // Any other service code throws IllegalStateException.
        Preconditions.checkState(serviceCode == 35);
        // Later deliveries do nothing once cards exist.
        if (this.owner.cardsOverlay == null) {
            this.owner.createCardsOverlay(this.owner.mSavedInstanceState);
            // The saved state is used once and released.
            this.owner.mSavedInstanceState = null;
            if (this.owner.resumed) {
                this.owner.applyIntent(this.owner.deferredIntent);
                this.owner.deferredIntent = null;
            }

            if (this.owner.stopped) {
                this.owner.onHostStop();
            }

            this.owner.refreshState();
        }

    }
}
