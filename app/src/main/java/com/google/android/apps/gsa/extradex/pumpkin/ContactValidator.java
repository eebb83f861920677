/*
 * Accepts words for a contact slot when the contact store knows them as a relationship or the
 * contact checker finds a contact by that name.
 */
package com.google.android.apps.gsa.extradex.pumpkin;

import com.google.android.apps.gsa.search.shared.contact.ContactStore;
import com.google.android.apps.gsa.speech.contacts.ContactChecker;
import com.google.speech.grammar.pumpkin.Validator;

/** Takes a name of the device's contacts, or a relationship that stands for one. */
public class ContactValidator implements Validator {
    private final ContactStore contactStore;
    private final ContactChecker contactChecker;

    public ContactValidator(ContactStore contactStore, ContactChecker contactChecker) {
        this.contactStore = contactStore;
        this.contactChecker = contactChecker;
    }

    @Override
    public String validate(String words) {
        // The relationship check runs first and skips the contact lookup when it matches; a match
        // returns the spoken words unchanged, and no match returns null.
        return contactStore.isRelationship(words) || contactChecker.hasContactNamed(words)
                ? words : null;
    }
}
