package com.google.android.apps.gsa.shared.system;

/**
 * The module whose single instance the app graph hands to ClientConfigProvider.
 */
public final class CardOptions {
    public static final CardOptions INSTANCE = new CardOptions();

    private CardOptions() {
    }
}
