package com.google.android.apps.gsa.search.shared.contact;

import android.text.TextUtils;

/**
 * What an action asks of a person's contacts: the kind of contact, and a label ("work") when the
 * user named one. A contact answers the query when its kind matches and, if the query has a label,
 * its label matches too, ignoring case.
 */
public class ContactQuery {
    public final ContactType type;

    public final String label;

    public ContactQuery(ContactType type, String label) {
        this.type = type;
        this.label = label;
    }

    public final boolean matches(Contact contact) {
        return contact.type == type
                && (TextUtils.isEmpty(label) || (contact.label != null && contact.label.equalsIgnoreCase(label)));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ContactQuery)) {
            return false;
        }
        ContactQuery that = (ContactQuery) other;
        return type == that.type && TextUtils.equals(label, that.label);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(type, label);
    }
}
