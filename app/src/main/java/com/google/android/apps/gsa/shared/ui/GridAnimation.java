package com.google.android.apps.gsa.shared.ui;

/** How a SuggestionGridLayout child comes into view: at once, or fading in. */
public enum GridAnimation {
    NONE,
    FADE
}
