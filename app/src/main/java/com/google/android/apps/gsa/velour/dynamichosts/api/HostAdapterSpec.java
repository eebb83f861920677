package com.google.android.apps.gsa.velour.dynamichosts.api;

/**
 * The type that CoreComponent.createHostAdapter takes; no line of the app reads a member of it,
 * so it declares none.
 */
public class HostAdapterSpec {
}
