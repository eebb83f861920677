package com.google.android.apps.gsa.extradex.actionsui;

import com.google.android.apps.gsa.search.shared.contact.Contact;

/** Hears what the user picked in a contact disambiguation: a person, then one of their contacts. */
public interface PersonSelectionListener {
    void onContactPicked(Contact contact);

    void onPersonPicked(Object person);
}
