package com.google.android.apps.gsa.search.shared.contact;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A disambiguation in two steps: first a candidate, then one of that candidate's contacts. While
 * the second step runs, contacts holds the ones left to choose from.
 */
public class TwoStepDisambiguation extends Disambiguation {
    /** The contacts of the selected candidate to choose from; empty before the first step. */
    public List<Contact> contacts = new ArrayList<>();

    protected Contact selectedContact;

    /** The contact chosen in the second step, and whether that choice is to be recorded. */
    public final SelectionState selectionState = new SelectionState();

    public TwoStepDisambiguation(String queryName, List candidates, boolean cancelled) {
        super(queryName, candidates, cancelled);
    }

    protected TwoStepDisambiguation(Parcel in) {
        super(in);
        in.readTypedList(contacts, Contact.CREATOR);
        selectedContact = in.readParcelable(Contact.class.getClassLoader());
    }

    /** A candidate is chosen and one of several contacts is still to be picked. */
    public final boolean isTwoStep() {
        return hasSelection() && selectedContact == null && contacts.size() > 1;
    }

    public final Contact getSelectedContact() {
        return selectedContact;
    }

    public void selectContact(Contact contact, boolean byUser) {
        selectedContact = contact;
        selectionState.select(contact, byUser);
        notifyChanged();
    }

    /** The first step is done once a candidate is chosen. */
    public final boolean isFirstStepCompleted() {
        return hasSelection();
    }

    public final Parcelable getSelectedItem() {
        return getSelection();
    }

    /** Complete once both steps are: a candidate and one of its contacts. */
    @Override
    public boolean isCompleted() {
        return super.isCompleted() && selectedContact != null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(contacts);
        dest.writeParcelable(selectedContact, flags);
    }
}
