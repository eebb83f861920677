package com.google.android.apps.gsa.sidekick.shared;

/**
 * The type of CoreComponent.getSidekickTokenStore; no line of the app reads a member of it,
 * so it declares none.
 */
public class SidekickTokenStore {
}
