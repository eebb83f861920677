package com.google.android.apps.gsa.search.shared.contact;

/**
 * The kind of address a contact method is: the default (a phone number), a person as a whole, or
 * an id that only one app's endpoint understands.
 */
public enum ContactType {
    DEFAULT,
    PERSON,
    APP_SPECIFIC_ENDPOINT_ID
}
