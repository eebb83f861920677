/*
 * Shows the candidates of a PersonDisambiguation as text rows, one per person or, in the contact
 * step, one per contact. One selection listener, set in the constructor, sorts each picked row's
 * item by type and passes it on to the person listener.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.gsa.search.shared.contact.Contact;
import com.google.android.apps.gsa.search.shared.contact.Person;
import com.google.android.apps.gsa.search.shared.contact.PersonDisambiguation;

/**
 * Lists the persons that a name may stand for; once one is picked and has several usable
 * contacts (numbers, addresses), lists those contacts instead. Picks go to the person listener.
 */
public class ContactDisambiguationView extends DisambiguationView {
    /**
     * Read when a row is picked, not when the view is built, so it may be set at any time; while
     * it is null, picks are dropped.
     */
    PersonSelectionListener personListener;

    public ContactDisambiguationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactDisambiguationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setListener(new SelectionListener() {
            @Override
            public void onItemSelected(Object item) {
                if (personListener == null) {
                    return;
                }
                // A Contact goes to onContactPicked; any other item is taken as a person.
                if (item instanceof Contact) {
                    personListener.onContactPicked((Contact) item);
                } else {
                    personListener.onPersonPicked(item);
                }
            }
        });
    }

    public void setPersonListener(PersonSelectionListener listener) {
        this.personListener = listener;
    }

    /** The contacts of the person picked while the user is to choose one, else the persons. */
    public void bindPersons(PersonDisambiguation disambiguation) {
        // The contact step needs all three: a person picked, no contact chosen yet, and more than
        // one contact. For example, a picked person with two numbers gets two contact rows; with
        // one number, or once a number is chosen, the persons are bound instead.
        if (disambiguation.hasSelection() && disambiguation.getSelectedContact() == null
                && disambiguation.contacts.size() > 1) {
            removeAllViews();
            // Rows and itemViews are cleared together, so the list holds only the contact rows
            // that are now shown.
            itemViews.clear();
            for (Contact contact : disambiguation.contacts) {
                View row = createItemView(contact, null, false);
                row.setOnClickListener(new DisambiguationItemClickListener(this));
                itemViews.add(row);
                addView(row);
            }
        } else {
            bindDisambiguation(disambiguation, null);
        }
    }

    @Override
    protected View createItemView(Parcelable item, Object data, boolean singleItem) {
        // A Person is labelled by its name, any other item by its contact value; an item that is
        // neither throws ClassCastException.
        return new DisambiguationItemRow(getContext(), item,
                item instanceof Person ? ((Person) item).mName : ((Contact) item).getValue());
    }
}
