package com.google.android.apps.gsa.search.bridge;

/**
 * The type of CoreComponent.createVelourBridge; no line of the app reads a member of it,
 * so it declares none.
 */
public class VelourBridge {
}
