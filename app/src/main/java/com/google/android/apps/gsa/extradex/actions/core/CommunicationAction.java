package com.google.android.apps.gsa.extradex.actions.core;

import com.google.android.apps.gsa.search.shared.actions.AbstractVoiceAction;
import com.google.android.apps.gsa.search.shared.contact.PersonDisambiguation;

/**
 * An action aimed at a person from the user's contacts (call, message, show their details): the
 * disambiguation of who that person is, null before the contacts are searched.
 */
public class CommunicationAction extends AbstractVoiceAction {
    public PersonDisambiguation personDisambiguation;

    public CommunicationAction(PersonDisambiguation personDisambiguation) {
        this.personDisambiguation = personDisambiguation;
    }
}
