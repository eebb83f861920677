/*
 * Holds a person with their own copy of a contact list and works out which of those contacts an
 * action may use. getContacts filters by contact type and filterContacts by contact queries. Both
 * pass each contact through servedBy, which limits app-specific contacts to a set of provider
 * endpoint ids; a null set means no limit.
 */
package com.google.android.apps.gsa.search.shared.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.google.protos.actions.arguments.AppEndpoint;
import com.google.protos.actions.data.ActionEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * A person from the user's contacts, as a candidate of a person disambiguation: the name, and the
 * ways to reach them.
 */
public class Person implements Parcelable {
    public static final Parcelable.Creator<Person> CREATOR = new Parcelable.Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel in) {
            // Reads the id, the name and the contacts in the order writeToParcel writes them.
            long id = in.readLong();
            String name = in.readString();
            List<Contact> contacts = new ArrayList<>();
            in.readTypedList(contacts, Contact.CREATOR);
            return new Person(id, name, contacts);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };

    public final long mId;

    public final String mName;

    private final List<Contact> contacts;

    public Person(long id, String name, List<Contact> contacts) {
        this.mId = id;
        this.mName = name;
        // The list is copied, so later changes to the caller's list do not affect the person. A
        // null list becomes an empty, unmodifiable list.
        this.contacts = contacts == null ? Collections.<Contact>emptyList() : new ArrayList<>(contacts);
    }

    public final boolean hasName() {
        return !TextUtils.isEmpty(mName);
    }

    /**
     * The contacts of the given types (all types when types is null or empty). When
     * providerEndpointIds is not null, an app-specific contact is kept only if its endpoint id is
     * one of them.
     */
    public final List<Contact> getContacts(Set types, Set providerEndpointIds) {
        List<Contact> result = new ArrayList<>();
        for (Contact contact : contacts) {
            // types holds ContactType values. With types {DEFAULT}, a PERSON contact is dropped.
            if ((types == null || types.isEmpty() || types.contains(contact.type))
                    && servedBy(contact, providerEndpointIds)) {
                result.add(contact);
            }
        }
        return result;
    }

    /**
     * The contacts that answer one of the queries (all when there is none), as getContacts limits
     * them to the app endpoints of the provider entries (ActionEntry).
     */
    public final Collection<Contact> filterContacts(Set contactQueries, Set providerEntries) {
        Set<String> providerEndpointIds = null;
        // With no provider entries, the id set stays null and nothing is limited. An empty set of
        // entries instead yields an empty id set, which drops every app-specific contact.
        if (providerEntries != null) {
            providerEndpointIds = new java.util.HashSet<>();
            for (Object entry : providerEntries) {
                AppEndpoint endpoint = ((ActionEntry) entry).getExtension(AppEndpoint.appEndpoint);
                // An entry without an AppEndpoint extension adds no id.
                if (endpoint != null) {
                    providerEndpointIds.add(endpoint.endpointId);
                }
            }
        }
        List<Contact> result = new ArrayList<>();
        for (Contact contact : contacts) {
            if (!servedBy(contact, providerEndpointIds)) {
                continue;
            }
            // With no queries, every contact that passes servedBy matches; otherwise one matching
            // query is enough.
            boolean matched = contactQueries == null || contactQueries.isEmpty();
            if (!matched) {
                for (Object query : contactQueries) {
                    if (((ContactQuery) query).matches(contact)) {
                        matched = true;
                        break;
                    }
                }
            }
            if (matched) {
                result.add(contact);
            }
        }
        return result;
    }

    private static boolean servedBy(Contact contact, Set providerEndpointIds) {
        // Contacts of other types always pass. An app-specific contact with endpoint id e1 passes
        // for the ids {e1, e2} but not for {e2}.
        return providerEndpointIds == null || contact.type != ContactType.APP_SPECIFIC_ENDPOINT_ID
                || providerEndpointIds.contains(contact.endpointId);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Person)) {
            return false;
        }
        Person that = (Person) other;
        // The contact lists are compared in order, so the same contacts in a different order make
        // two persons unequal.
        return mId == that.mId && TextUtils.equals(mName, that.mName) && contacts.equals(that.contacts);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(mId, mName, contacts);
    }

    @Override
    public String toString() {
        return "Person[" + mName + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The contacts go out as a typed list, matching the readTypedList call with
        // Contact.CREATOR in CREATOR.
        dest.writeLong(mId);
        dest.writeString(mName);
        dest.writeTypedList(contacts);
    }
}
