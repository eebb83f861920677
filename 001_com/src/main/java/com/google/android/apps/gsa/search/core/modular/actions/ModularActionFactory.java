package com.google.android.apps.gsa.search.core.modular.actions;

/**
 * Builds the modular actions of one account's voice session: the offline module's builder or the
 * actions module's pumpkin factory, whichever SearchServiceFactory loads.
 */
public interface ModularActionFactory {
}
