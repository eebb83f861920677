/*
 * Rebuilds itself from a parcel by reading the ActionHolder and then the PersonDisambiguation, the
 * same order writeToParcel writes them. Until that disambiguation is completed,
 * needsDisambiguation stays true. transform gives the person's name for value type 7 once a person
 * is selected, and the chosen contact's value for type 8 only once the whole disambiguation is
 * completed. copyToGroup and the copy constructor both hand the value on to super unchanged.
 */
package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.search.shared.contact.Contact;
import com.google.android.apps.gsa.search.shared.contact.Person;
import com.google.android.apps.gsa.search.shared.contact.PersonDisambiguation;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.protos.actions.arguments.ActionHolder;
import com.google.protos.actions.nano.ActionArgs;

/**
 * An argument naming a person: its value is the PersonDisambiguation that picks the person and
 * then one of their contacts. It travels as its ActionHolder followed by the disambiguation.
 */
public class PersonArgument extends SingleValueArgument {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public PersonArgument createFromParcel(Parcel source) {
            // The proto must be read first, because writeToParcel writes it before the
            // disambiguation.
            ActionHolder proto = ProtoParcelable.readProto(source, ActionHolder.class);
            PersonDisambiguation value =
                    source.readParcelable(PersonDisambiguation.class.getClassLoader());
            return new PersonArgument(proto, value);
        }

        @Override
        public PersonArgument[] newArray(int size) {
            return new PersonArgument[size];
        }
    };

    public PersonArgument(ActionHolder protoArg) {
        // Starts with no disambiguation, so each method below checks hasValue before it casts
        // value.
        this(protoArg, null);
    }

    public PersonArgument(ActionHolder protoArg, PersonDisambiguation value) {
        super(protoArg, value);
    }

    /** A copy of from holding value instead of from's. */
    public PersonArgument(PersonArgument from, PersonDisambiguation value) {
        super(from, value);
    }

    private PersonArgument(PersonArgument from, int group) {
        super(from, from.value, group);
    }

    @Override
    public Argument copyToGroup(int group) {
        return new PersonArgument(this, group);
    }

    /** The person or their contact is still to be chosen. */
    @Override
    public boolean needsDisambiguation() {
        // With no value this returns false, so an argument not yet filled never asks the user to
        // choose.
        return hasValue() && !((PersonDisambiguation) value).isCompleted();
    }

    @Override
    public Object accept(ArgumentVisitor visitor) {
        return visitor.visitPerson(this);
    }

    /** Type 7 is the person's name, type 8 the chosen contact's value (number or address). */
    @Override
    public ArgumentValue transform(ArgumentFactory factory, ActionArgs actionArgs, Resources resources) {
        if (hasValue()) {
            PersonDisambiguation disambiguation = (PersonDisambiguation) value;
            // Type 7 needs only a selected person, not a chosen contact; a selected person without
            // a name falls through to EMPTY.
            if (actionArgs.valueType == 7 && disambiguation.hasSelection()) {
                Person person = (Person) disambiguation.getSelection();
                if (person.hasName()) {
                    return new ArgumentValue(person.mName);
                }
            } else if (actionArgs.valueType == 8 && disambiguation.isCompleted()) {
                Contact contact = disambiguation.getSelectedContact();
                // If no contact is selected or the contact holds no value, the result is EMPTY
                // rather than an empty string.
                if (contact != null && contact.getValue() != null) {
                    return new ArgumentValue(contact.getValue());
                }
            }
        }
        return ArgumentValue.EMPTY;
    }

    @Override
    public boolean supportsTransformation(int valueType) {
        // This must list exactly the types that transform handles, 7 and 8.
        return valueType == 7 || valueType == 8;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ProtoParcelable.writeProto(toProto(), dest);
        dest.writeParcelable((PersonDisambiguation) value, flags);
    }
}
