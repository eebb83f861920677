/*
 * When config flag 1237 is on, removes every type-97 suggestion if any type-83 suggestion is
 * present; otherwise the list is left as it is. The method returns false only when the flag is
 * off.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.suggestions;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.searchbox.root.SuggestionsTwiddler;
import com.google.android.apps.gsa.searchbox.root.data_objects.TwiddleableSuggestion;

import java.util.List;
import java.util.ListIterator;

public class DedupeTwiddler implements SuggestionsTwiddler {
    private final GsaConfigFlags configFlags;

    public DedupeTwiddler(GsaConfigFlags gsaConfigFlags) {
        this.configFlags = gsaConfigFlags;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean twiddle(List<? extends TwiddleableSuggestion> mutableSuggestions) {
        boolean deduping = configFlags.getBoolean(1237);
        if (!deduping) {
            // With the flag off, the list is neither scanned nor changed.
            return false;
        }
        boolean phoneAction = false;

        // Check whether a suggestion of type 83 is present.
        for (TwiddleableSuggestion mutableSuggestion : mutableSuggestions) {
            if (mutableSuggestion.getType() == 83) {
                phoneAction = true;
            }

            // Stops scanning at the first type-83 entry.
            if (phoneAction) {
                break;
            }
        }

        // If so, drop all suggestions of type 97.
        ListIterator<? extends TwiddleableSuggestion> suggestionInfoListIterator = mutableSuggestions.listIterator();
        while (suggestionInfoListIterator.hasNext()) {
            TwiddleableSuggestion mutableSuggestion = suggestionInfoListIterator.next();
            if (mutableSuggestion.getType() == 97) {
                // With no type-83 entry, the loop walks the list but removes nothing.
                if (phoneAction) {
                    suggestionInfoListIterator.remove();
                }
            }
        }
        return true;
    }
}
