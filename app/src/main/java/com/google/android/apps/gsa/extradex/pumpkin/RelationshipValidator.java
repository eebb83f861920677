/*
 * Accepts words only as a relationship name that the contact store recognizes, returning them
 * unchanged.
 */
package com.google.android.apps.gsa.extradex.pumpkin;

import com.google.android.apps.gsa.search.shared.contact.ContactStore;
import com.google.speech.grammar.pumpkin.Validator;

/** Takes only a relationship that the contact store knows ("mom"). */
public class RelationshipValidator implements Validator {
    private final ContactStore contactStore;

    public RelationshipValidator(ContactStore contactStore) {
        this.contactStore = contactStore;
    }

    @Override
    public String validate(String words) {
        // There is no contact-name lookup here, unlike ContactValidator; unknown words give null.
        return contactStore.isRelationship(words) ? words : null;
    }
}
