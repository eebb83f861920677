package com.google.android.apps.gsa.sidekick.main.builder;

/**
 * The type of CoreComponent.getSidekickCardBuilder; no line of the app reads a member of it,
 * so it declares none.
 */
public class SidekickCardBuilder {
}
