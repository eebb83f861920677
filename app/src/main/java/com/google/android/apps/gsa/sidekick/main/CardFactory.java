package com.google.android.apps.gsa.sidekick.main;

/**
 * The type of CoreComponent.getCardFactory; no line of the app reads a member of it,
 * so it declares none.
 */
public class CardFactory {
}
