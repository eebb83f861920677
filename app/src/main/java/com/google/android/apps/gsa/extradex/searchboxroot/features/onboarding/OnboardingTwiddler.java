/*
 * Filters a suggestion list in place: when any suggestion has subtype 154, every subtype 143
 * suggestion is removed. The result is true whenever a subtype 154 entry exists, even if nothing
 * was removed.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.features.onboarding;

import com.google.android.apps.gsa.searchbox.root.SuggestionsTwiddler;
import com.google.android.apps.gsa.searchbox.root.data_objects.TwiddleableSuggestion;

import java.util.Iterator;
import java.util.List;

public class OnboardingTwiddler implements SuggestionsTwiddler {
    public OnboardingTwiddler() {
        super();
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean twiddle(List list) {
        // Once a subtype 154 suggestion is present, subtype 143 suggestions are dropped.
        int found = 0;
        Iterator iterator = list.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            if (!hasNext) {
                break;
            }

            // The first pass stops at the first subtype 154 match.
            if (((TwiddleableSuggestion) iterator.next()).getSubtypes().contains(Integer.valueOf(154))) {
                found = 1;
                break;
            }
        }

        // With no subtype 154 entry, the list is left untouched.
        if (found == 0) {
            return false;
        }

        // Removal goes through the iterator, so the list must support remove. For example, [143,
        // 154, 143] becomes [154].
        iterator = list.listIterator();
        while (iterator.hasNext()) {
            if (((TwiddleableSuggestion) iterator.next()).getSubtypes().contains(Integer.valueOf(143))) {
                iterator.remove();
            }
        }

        return true;
    }
}
