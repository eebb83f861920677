package com.google.android.apps.gsa.shared.ui;

/** How a suggestion container enters or leaves: not animated, growing from its top, or fading. */
public enum SuggestionAnimation {
    NONE,
    GROW,
    FADE
}
