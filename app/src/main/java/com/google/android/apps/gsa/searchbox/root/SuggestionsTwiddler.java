package com.google.android.apps.gsa.searchbox.root;

import com.google.android.apps.gsa.searchbox.root.data_objects.TwiddleableSuggestion;

import java.util.List;

/**
 * Reorders, rescores, regroups or removes the suggestions of a response before they are shown.
 * Twiddlers run in order of priority.
 */
public interface SuggestionsTwiddler {
    int getPriority();

    /** Changes the list in place; true when it went through. */
    boolean twiddle(List<? extends TwiddleableSuggestion> mutableSuggestions);
}
