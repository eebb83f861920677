/*
 * Rescores or removes source-3 app results depending on what else is in the list. A first pass
 * notes whether any source-1 entry exists and whether any source-3 type-0 entry exists. A second
 * pass handles source-3 entries of type 0, and of type 35 with subtype 136. It drops them all when
 * a source-1 entry exists. Otherwise it rescores them and caps the type-35 ones at config flag 921
 * when a type-0 entry exists.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.suggestions;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.searchbox.root.SuggestionsTwiddler;
import com.google.android.apps.gsa.searchbox.root.data_objects.TwiddleableSuggestion;

import java.util.List;
import java.util.ListIterator;

public class RankingTwiddler implements SuggestionsTwiddler {
    private final GsaConfigFlags configFlags;

    public RankingTwiddler(GsaConfigFlags gsaConfigFlags) {
        this.configFlags = gsaConfigFlags;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean twiddle(List<? extends TwiddleableSuggestion> mutableSuggestions) {
        int searchPhoneCount = 0;
        boolean hasWeb = false;
        boolean hasApp = false;

        for (TwiddleableSuggestion mutableSuggestion : mutableSuggestions) {
            if (mutableSuggestion.getSource() == 1) {
                hasWeb = true;
            }

            if (mutableSuggestion.getSource() == 3 && mutableSuggestion.getType() == 0) {
                hasApp = true;
            }

            if (hasWeb && hasApp) {
                break;
            }
        }

        int maxSearchPhones = configFlags.getInteger(921);
        ListIterator<? extends TwiddleableSuggestion> suggestionInfoListIterator = mutableSuggestions.listIterator();
        // Type-0 entries get 200, 199, … and type-35 entries get 400, 399, … in list order, each
        // group counting down separately.
        int appScore = 200;
        int phoneScore = 400;
        while (suggestionInfoListIterator.hasNext()) {
            TwiddleableSuggestion mutableSuggestion = suggestionInfoListIterator.next();
            if (mutableSuggestion.getSource() == 3 && (mutableSuggestion.getType() == 0 || mutableSuggestion.getType()
                    == 35 && mutableSuggestion.getSubtypes().contains(136))) {
                if (!hasWeb) {
                    if (mutableSuggestion.getType() == 0) {
                        mutableSuggestion.setScore(appScore);
                        appScore--;
                    } else if (mutableSuggestion.getType() == 35) {
                        searchPhoneCount++;
                        // Example: flag 921 is 2, a type-0 entry exists, and three qualifying
                        // type-35 entries follow. They get 400 and 399, and the third is removed.
                        // Without a type-0 entry, none are removed.
                        if (hasApp && searchPhoneCount > maxSearchPhones) {
                            suggestionInfoListIterator.remove();
                        } else {
                            phoneScore--;
                            mutableSuggestion.setScore(phoneScore + 1);
                        }
                    }
                } else {
                    // Any source-1 entry in the list removes every qualifying source-3 entry.
                    suggestionInfoListIterator.remove();
                }
            }
        }
        return true;
    }
}
