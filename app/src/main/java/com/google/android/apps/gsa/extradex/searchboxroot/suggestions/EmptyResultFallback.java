/*
 * Runs as the last async step of LocationOracle's fetch and may add a "search phone or tablet"
 * entry at the bottom of the response. The entry is added only when the response has at least one
 * suggestion whose type is neither 0 nor 35. The label is chosen from the owner's context,
 * depending on whether the device is a tablet. The same response object is then returned in an
 * already-completed future.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.suggestions;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import android.os.Bundle;

import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootSuggestion;
import com.google.android.apps.gsa.searchplate.R;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

class EmptyResultFallback
implements AsyncFunction {
    /**
     * The owner is read only for its context, which is used for the tablet check and for loading
     * the label string.
     */
    final LocationOracle owner;

    EmptyResultFallback(LocationOracle owner) {
        this.owner = owner;
    }

    @Override
    public final ListenableFuture apply(Object object) {
        RootResponse response = (RootResponse)object;
        return this.appendFallback(response);
    }

    /**
     * A null response, or one with no suggestions, is returned untouched in the future.
     */
    public final ListenableFuture appendFallback(RootResponse response) {
        if (response != null) {
            LocationOracle locationOracle = this.owner;
            List<RootSuggestion> networkRequestId = response.getSuggestions();
            if (!networkRequestId.isEmpty()) {
                // Only offer the device search entry when there is more than query suggestions.
                boolean hasOtherSuggestion = false;
                for (RootSuggestion suggestion : networkRequestId) {
                    if (suggestion.getType() != 0 && suggestion.getType() != 35) {
                        hasOtherSuggestion = true;
                        break;
                    }
                }
                if (hasOtherSuggestion) {
                    // The tablet check decides the label text only, never whether the entry is
                    // added.
                    int labelId = AndroidVersion.isTablet(locationOracle.context) ? R.string.search_tablet : R.string.search_phone;
                    CharSequence charSequence = locationOracle.context.getString(labelId);
                    Bundle networkRequestId2 = new Bundle();
                    String baseUri = "";
                    // The entry has type 99, an empty extras bundle, an empty identifier, the
                    // SECONDARY group and a score of 0, so it does not depend on any Icing result.
                    RootSuggestion rootSuggestion = new RootSuggestion(charSequence, 3, 99, RootSuggestion.NO_SUBTYPES, networkRequestId2, baseUri, SuggestionGroup.SECONDARY, 0, false);
                    String intentAction = "search phone or tablet";
                    rootSuggestion.setDebugName(intentAction);
                    rootSuggestion.setBottomSuggestion(true);
                    rootSuggestion.setEllipsis(true);
                    // The entry is appended in place to the list returned by getSuggestions, so
                    // the caller receives the same response object, now one suggestion longer.
                    networkRequestId.add(rootSuggestion);
                }
            }
        }
        return Futures.immediateFuture(response);
    }
}
