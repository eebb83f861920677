/*
 * Holds one contact method that cannot change after construction and makes it comparable and
 * parcelable. Equality and hashing use all four fields, and the parcel form writes them in a fixed
 * order that CREATOR reads back.
 */
package com.google.android.apps.gsa.search.shared.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One way to reach a person: its kind, its label ("work", "mobile"), the address itself, and for an
 * app-specific contact the id of the app endpoint it belongs to.
 */
public class Contact implements Parcelable {
    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            // Reads fields in the same order writeToParcel writes them. The type comes back from
            // its ordinal, so the parcel depends on ContactType's declaration order, and an
            // unknown ordinal throws.
            return new Contact(ContactType.values()[in.readInt()], in.readString(), in.readString(), in.readString());
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    public final ContactType type;

    public final String label;

    public final String address;

    public final String endpointId;

    public Contact(ContactType type, String label, String address, String endpointId) {
        this.type = type;
        this.label = label;
        this.address = address;
        this.endpointId = endpointId;
    }

    /**
     * False for both a null label and an empty one.
     */
    public final boolean hasLabel() {
        return !TextUtils.isEmpty(label);
    }

    /** What is dialled or written to: the address. */
    public final String getValue() {
        return address;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Contact)) {
            return false;
        }
        Contact that = (Contact) other;
        // TextUtils.equals treats two nulls as equal, so two contacts that both lack a label or an
        // endpoint id still compare equal.
        return type == that.type && TextUtils.equals(label, that.label)
                && TextUtils.equals(address, that.address) && TextUtils.equals(endpointId, that.endpointId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(type, label, address, endpointId);
    }

    @Override
    public String toString() {
        // Only the type and label are shown; the address and endpoint id are left out.
        return "Contact[" + type + ", " + label + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type must be non-null here, or ordinal() throws.
        dest.writeInt(type.ordinal());
        dest.writeString(label);
        dest.writeString(address);
        dest.writeString(endpointId);
    }
}
