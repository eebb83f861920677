/*
 * Turns suggestion clicks into bundles sent to the search client as events 24 and 11, and does
 * nothing once the host is destroyed.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.common.base.Preconditions;
import android.os.Bundle;
import android.view.View;

import com.google.android.apps.gsa.searchbox.client.gsa.ui.SuggestionActionListener;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.common.base.Supplier;
import com.google.common.e.a.ce;

class SuggestionClickListener implements SuggestionActionListener {
    final VelvetPresenter host;

    SuggestionClickListener(VelvetPresenter velvetPresenter) {
        this.host = velvetPresenter;
    }

    @Override
    public final void onSuggestionClick(Suggestion suggestion, CharSequence charSequence, ce queryState, String str) {
        if (!this.host.mDestroyed) {
            // If either value is null, this throws IllegalStateException before any event is sent.
            Preconditions.checkState(queryState != null);
            Preconditions.checkState(this.host.srpSource != null);
            Bundle bundle = new Bundle();
            bundle.putParcelable("Suggestion", suggestion);
            bundle.putString("Source", this.host.srpSource);
            // The query state travels as bytes from ce.toByteArray, under the same key that the
            // action click below uses.
            bundle.putByteArray("SuggestionStats", ce.toByteArray(queryState));
            bundle.putString("SuggestionsQueryPrefix", str);
            this.host.searchClient.sendEvent(24, bundle);
        }
    }

    @Override
    public final boolean onSuggestionDrag(Suggestion suggestion, View view, Supplier supplier) {
        // Drags are never handled here.
        return false;
    }

    @Override
    public final void onSuggestionActionClick(Suggestion suggestion, String str, ce queryState) {
        if (!this.host.mDestroyed) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("Suggestion", suggestion);
            bundle.putString("SuggestionActionUri", str);
            bundle.putByteArray("SuggestionStats", ce.toByteArray(queryState));
            this.host.searchClient.sendEvent(11, bundle);
        }
    }
}
