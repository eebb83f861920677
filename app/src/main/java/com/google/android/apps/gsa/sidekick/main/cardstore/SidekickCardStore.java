package com.google.android.apps.gsa.sidekick.main.cardstore;

/**
 * The type of CoreComponent.getSidekickCardStore; no line of the app reads a member of it,
 * so it declares none.
 */
public class SidekickCardStore {
}
