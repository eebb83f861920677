package com.google.android.apps.gsa.sidekick.main.cards;

/**
 * The type of CoreComponent.getCardRenderer; no line of the app reads a member of it,
 * so it declares none.
 */
public class CardRenderer {
}
