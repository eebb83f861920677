package com.google.android.apps.gsa.handsfree;

/**
 * The type of CoreComponent.getHandsfreeState; no line of the app reads a member of it,
 * so it declares none.
 */
public class HandsfreeState {
}
