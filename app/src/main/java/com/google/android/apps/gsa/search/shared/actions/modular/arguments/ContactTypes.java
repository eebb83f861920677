package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import com.google.android.apps.gsa.search.shared.contact.ContactType;
import com.google.protos.actions.nano.ActionCandidate;

/** The kind of contact that an action's candidate asks of a person argument. */
final class ContactTypes {
    private ContactTypes() {
    }

    /**
     * The contact type that the candidate wants for the person in group. The candidate protos
     * carry no contact kind, so every candidate takes the person's default contact (a number or
     * address), as PersonArguments.findContactQuery asks for it.
     */
    static ContactType forEntity(ActionCandidate candidate, int group) {
        return ContactType.DEFAULT;
    }
}
