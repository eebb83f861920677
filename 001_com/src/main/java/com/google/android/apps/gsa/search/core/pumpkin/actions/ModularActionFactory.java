package com.google.android.apps.gsa.search.core.pumpkin.actions;

/**
 * The modular action factory that the actions module's ActionFactory builds; the app only hands it on, so it declares no members.
 */
public interface ModularActionFactory extends com.google.android.apps.gsa.search.core.modular.actions.ModularActionFactory {
}
