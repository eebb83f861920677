package com.google.android.apps.gsa.sidekick.shared.cards;

/**
 * The factory of the cards that other screens embed, once the cards' extra-dex jar has loaded;
 * the immersive actions wait on it before they load the on-device UI.
 */
public interface EmbeddableCardsFactory {
}
