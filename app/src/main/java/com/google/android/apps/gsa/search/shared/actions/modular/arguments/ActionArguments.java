package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.contact.PersonDisambiguation;

import java.util.Map;
import java.util.Set;

/**
 * The arguments of an action that the user can still change: the contacts its person argument
 * may stand for, and the providers to choose from for each of them. Actions hand out a subclass
 * that writes the user's choice back into the action.
 */
public abstract class ActionArguments {
    public final Set contacts;

    public final Map providerDisambiguationMap;

    public ActionArguments(Set contacts, Map providerDisambiguationMap) {
        this.contacts = contacts;
        this.providerDisambiguationMap = providerDisambiguationMap;
    }

    /** Takes the user's new person choice into the action. */
    public abstract void onDisambiguationChanged(PersonDisambiguation personDisambiguation);

    /** The person choice as the action holds it now. */
    public abstract PersonDisambiguation getDisambiguation();

    /** A new action with the given person choice; the action itself is left as it is. */
    public abstract VoiceAction withDisambiguation(PersonDisambiguation personDisambiguation);
}
