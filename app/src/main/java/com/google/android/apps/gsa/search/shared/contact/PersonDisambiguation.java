package com.google.android.apps.gsa.search.shared.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Which person, and then which of their contacts, a communication action goes to. The persons
 * found for the spoken name are the candidates; the contact queries (from the action's requests)
 * say which contacts count, and the chosen provider, when there is one, limits them further.
 * Choosing a person with one fitting contact completes it; with several, a second step picks the
 * contact.
 */
public class PersonDisambiguation extends TwoStepDisambiguation {
    public static final Parcelable.Creator<PersonDisambiguation> CREATOR =
            new Parcelable.Creator<PersonDisambiguation>() {
                @Override
                public PersonDisambiguation createFromParcel(Parcel in) {
                    return new PersonDisambiguation(in);
                }

                @Override
                public PersonDisambiguation[] newArray(int size) {
                    return new PersonDisambiguation[size];
                }
            };

    /** Every person found for the name, whether or not they fit the queries. */
    public final List<Person> persons;

    /** ContactQuery values: the kinds of contact the action can use. */
    public Set contactQueries;

    /** The provider entry the contacts were last filtered for, or null. */
    public MessageNano providerEntry;

    /** The relationship the user named instead of a name; never null. */
    public RelationshipInfo relationshipInfo;

    public PersonDisambiguation(String queryName, List<Person> persons, Set contactQueries,
            RelationshipInfo relationshipInfo) {
        super(queryName, persons, false);
        this.persons = new ArrayList<>(persons);
        this.contactQueries = contactQueries == null ? new HashSet() : contactQueries;
        this.relationshipInfo = relationshipInfo == null ? new RelationshipInfo(null) : relationshipInfo;
        updateCandidates();
    }

    protected PersonDisambiguation(Parcel in) {
        super(in);
        persons = new ArrayList<>();
        in.readTypedList(persons, Person.CREATOR);
        contactQueries = new HashSet();
        for (int count = in.readInt(); count > 0; count--) {
            contactQueries.add(new ContactQuery(ContactType.values()[in.readInt()], in.readString()));
        }
        Relationship relationship = in.readParcelable(Relationship.class.getClassLoader());
        relationshipInfo = new RelationshipInfo(relationship);
    }

    /** True when the action asks for particular kinds of contact. */
    public final boolean hasContactMethods() {
        return !contactQueries.isEmpty();
    }

    /** The person's contacts that the action can use. */
    public final List<Contact> getContactMethods(Person person) {
        return new ArrayList<>(person.filterContacts(contactQueries, providerEntry == null ? null : Collections.singleton(providerEntry)));
    }

    /** Selecting a person offers that person's usable contacts, picking the only one at once. */
    @Override
    public final void select(Parcelable candidate, boolean byUser) {
        selectedContact = null;
        contacts = candidate == null ? new ArrayList<Contact>() : getContactMethods((Person) candidate);
        if (contacts.size() == 1) {
            selectedContact = contacts.get(0);
        }
        super.select(candidate, byUser);
    }

    /** Selects the person again, as the app (not the user) would. */
    public final void setSelection(Person person) {
        select(person, false);
    }

    /** Drops the contact choice; the next selection offers the contacts again. */
    public final void resetContacts() {
        contacts = new ArrayList<>();
        selectedContact = null;
    }

    /** The selected person is still one of the persons and still has a usable contact. */
    public final boolean hasValidSelection() {
        Parcelable selection = getSelection();
        return selection != null && persons.contains(selection)
                && !getContactMethods((Person) selection).isEmpty();
    }

    /** The candidates are the persons with a usable contact. */
    public final void updateCandidates() {
        List fitting = new ArrayList();
        for (Person person : persons) {
            if (!hasContactMethods() || !getContactMethods(person).isEmpty()) {
                fitting.add(person);
            }
        }
        candidates = fitting;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(persons);
        dest.writeInt(contactQueries.size());
        for (Object query : contactQueries) {
            dest.writeInt(((ContactQuery) query).type.ordinal());
            dest.writeString(((ContactQuery) query).label);
        }
        dest.writeParcelable(relationshipInfo.relationship, flags);
    }
}
