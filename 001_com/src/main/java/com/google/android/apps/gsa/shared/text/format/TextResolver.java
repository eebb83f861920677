package com.google.android.apps.gsa.shared.text.format;

import com.google.android.libraries.clock.Clock;

/** Turns the texts of cards into display text; texts relative to now read the clock. */
public class TextResolver {
    protected final Clock clock;

    public TextResolver() {
        this(null);
    }

    public TextResolver(Clock clock) {
        this.clock = clock;
    }
}
