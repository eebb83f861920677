package com.google.android.apps.gsa.search.core;

import com.google.android.apps.gsa.search.shared.contact.Contact;
import com.google.android.apps.gsa.search.shared.contact.Person;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers which contact the user picked for a person in a disambiguation, so that the next
 * disambiguation of that person can offer it first.
 */
public class DisambiguationHandler implements SearchSettings {
    private final Map<Long, Contact> selections = new HashMap<>();

    public synchronized void recordSelection(Person person, Contact contactMethod) {
        this.selections.put(person.mId, contactMethod);
    }
}
