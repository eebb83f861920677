/*
 * Checks OnboardingTwiddler on lists built by one helper. When a suggestion with subtype 154 is
 * present, every suggestion carrying 143 is removed, even one that also carries 154, and twiddle
 * returns true. Without 154 the list stays as it is and twiddle returns false.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.gsa.extradex.searchboxroot.features.onboarding.OnboardingTwiddler;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootSuggestion;
import com.google.android.apps.gsa.searchbox.root.data_objects.TwiddleableSuggestion;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The onboarding card (subtype 154) replaces the onboarding hints (subtype 143). */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTwiddlerTest {
    /**
     * Builds a discoverability suggestion that varies only in text and subtypes; every other
     * constructor argument is the same for each one.
     */
    private static TwiddleableSuggestion suggestion(String text, Integer... subtypes) {
        return new TwiddleableSuggestion(new RootSuggestion(text, 7, 80, Arrays.asList(subtypes), null, "",
                SuggestionGroup.DISCOVERABILITY, 0, true));
    }

    @Test
    public void hintsGoOnlyWhenTheOnboardingCardIsThere() {
        List<TwiddleableSuggestion> withCard = new ArrayList<>(Arrays.asList(
                suggestion("hint", 143), suggestion("card", 154), suggestion("other", 84),
                suggestion("both", 143, 154)));
        assertTrue(new OnboardingTwiddler().twiddle(withCard));
        assertEquals(2, withCard.size());
        // Survivors keep their order: the card first, then the unrelated 84.
        assertEquals(Arrays.asList(154), withCard.get(0).getSubtypes());
        assertEquals(Arrays.asList(84), withCard.get(1).getSubtypes());

        List<TwiddleableSuggestion> withoutCard = new ArrayList<>(Arrays.asList(suggestion("hint", 143)));
        // A hint with no card present is kept, and twiddle reports no change.
        assertFalse(new OnboardingTwiddler().twiddle(withoutCard));
        assertEquals(1, withoutCard.size());
    }
}
