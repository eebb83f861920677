package com.google.android.apps.gsa.extradex.actionsui.modular;

/**
 * The host of a modular card's argument rows: the argument container hands it to its view factory
 * and to every row that the factory makes.
 */
public interface SuggestionResponseCallback {
}
