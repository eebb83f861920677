package com.google.android.apps.gsa.sidekick.shared.cards;

/** x */
public class CardsResourcesLoader {
}
