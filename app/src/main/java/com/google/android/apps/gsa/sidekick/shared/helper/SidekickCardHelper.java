package com.google.android.apps.gsa.sidekick.shared.helper;

/**
 * The type of CoreComponent.getSidekickCardHelper; no line of the app reads a member of it,
 * so it declares none.
 */
public class SidekickCardHelper {
}
