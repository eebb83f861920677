package com.google.android.apps.gsa.shared.util.intents;

/**
 * Starts the intents of an action card's controller; ActionsUiFactory.createCardController takes
 * it.
 */
public interface IntentLauncher {
}
