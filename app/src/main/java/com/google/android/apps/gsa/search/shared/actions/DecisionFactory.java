package com.google.android.apps.gsa.search.shared.actions;

import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularAction;

/**
 * Decides how the app answers each kind of shared action: what it says and shows, whether it
 * waits for a reply, and whether the action runs by itself. Each decide returns the card decision.
 */
public interface DecisionFactory {
    Object decide(PermissionPuntAction action);

    Object decide(PuntAction action);

    Object decide(SoundSearchResult action);

    Object decide(VoiceInteractionAction action);

    Object decide(SearchError searchError);

    Object decide(ModularAction action);
}
