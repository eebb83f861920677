package com.google.android.apps.gsa.search.core.modular.actions;

import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.speech.embedded.TaggerResult;

/**
 * Builds the modular actions of one account's voice session: the offline module's builder or the
 * actions module's pumpkin factory, whichever SearchServiceFactory loads.
 */
public interface ModularActionFactory {
    /** The action data of a parse that the device understood, or null where it has no modular action. */
    ActionData createActionData(TaggerResult parse);
}
