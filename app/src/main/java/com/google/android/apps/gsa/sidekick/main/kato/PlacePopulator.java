package com.google.android.apps.gsa.sidekick.main.kato;

/**
 * The Kato module's place populator; KatoModule hands it out by Context.
 */
public interface PlacePopulator {
}
