package com.google.android.apps.gsa.search.shared.contact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A relationship the user spoke instead of a name ("mom", "my brother"): its label, and whether it
 * is the user's own ("my mom") or someone else's.
 */
public class Relationship implements Parcelable {
    public static final Parcelable.Creator<Relationship> CREATOR = new Parcelable.Creator<Relationship>() {
        @Override
        public Relationship createFromParcel(Parcel in) {
            return new Relationship(in.readString(), in.readInt() != 0);
        }

        @Override
        public Relationship[] newArray(int size) {
            return new Relationship[size];
        }
    };

    private final String label;

    private final boolean own;

    public Relationship(String label, boolean own) {
        this.label = label;
        this.own = own;
    }

    public final String getLabel() {
        return label;
    }

    public final boolean isOwn() {
        return own;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeInt(own ? 1 : 0);
    }
}
