package com.google.android.apps.gsa.extradex.actions.core;

import com.google.android.apps.gsa.search.shared.contact.PersonDisambiguation;

/** Shows the contact details of a person, once the person is known. */
public class ShowContactInformationAction extends CommunicationAction {
    public ShowContactInformationAction(PersonDisambiguation personDisambiguation) {
        super(personDisambiguation);
    }
}
