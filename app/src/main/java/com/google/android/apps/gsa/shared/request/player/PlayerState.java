package com.google.android.apps.gsa.shared.request.player;

/**
 * The type of CoreComponent.getPlayerState; no line of the app reads a member of it,
 * so it declares none.
 */
public class PlayerState {
}
