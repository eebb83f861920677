package com.google.android.apps.gsa.sidekick.main.kato;

/**
 * The type of CoreComponent.getKatoState; no line of the app reads a member of it,
 * so it declares none.
 */
public class KatoState {
}
