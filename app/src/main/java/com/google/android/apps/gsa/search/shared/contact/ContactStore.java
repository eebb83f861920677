package com.google.android.apps.gsa.search.shared.contact;

/**
 * The user's contacts as the tagger sees them: tells whether a spoken name is a relationship
 * (such as a family role) rather than a contact's own name.
 */
public interface ContactStore {
    boolean isRelationship(String name);
}
