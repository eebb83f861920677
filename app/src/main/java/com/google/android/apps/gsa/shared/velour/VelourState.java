package com.google.android.apps.gsa.shared.velour;

/**
 * The type of CoreComponent.getVelourState; no line of the app reads a member of it,
 * so it declares none.
 */
public class VelourState {
}
