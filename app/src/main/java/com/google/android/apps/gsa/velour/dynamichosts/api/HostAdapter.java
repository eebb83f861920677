package com.google.android.apps.gsa.velour.dynamichosts.api;

/**
 * The type of CoreComponent.createHostAdapter; no line of the app reads a member of it,
 * so it declares none.
 */
public class HostAdapter {
}
