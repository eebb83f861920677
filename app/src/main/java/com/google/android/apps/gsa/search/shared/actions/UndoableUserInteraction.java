package com.google.android.apps.gsa.search.shared.actions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A change the user made to an action (a disambiguation choice, an edited argument), kept so that
 * it can be undone: its type and the id of the argument it touched. It travels in the
 * "ActionUserInteraction" extra of the action events, so it is Parcelable; the shared instances
 * come back as themselves from a parcel, since callers compare them by identity.
 */
public class UndoableUserInteraction implements Parcelable {
    /** No interaction to undo. */
    public static final UndoableUserInteraction NONE = new UndoableUserInteraction(0, 0);

    /** An interaction spoken by voice; undoing it needs the audio state. */
    public static final UndoableUserInteraction dBQ = new UndoableUserInteraction(1, 0);

    /** Type 8: an interaction that is never stored for undo. */
    public static final UndoableUserInteraction NO_UNDO = new UndoableUserInteraction(8, 0);

    public static final Parcelable.Creator<UndoableUserInteraction> CREATOR =
            new Parcelable.Creator<UndoableUserInteraction>() {
                @Override
                public UndoableUserInteraction createFromParcel(Parcel in) {
                    int type = in.readInt();
                    int argumentId = in.readInt();
                    for (UndoableUserInteraction shared : new UndoableUserInteraction[] {NONE, dBQ, NO_UNDO}) {
                        if (shared.type == type && shared.argumentId == argumentId) {
                            return shared;
                        }
                    }
                    return new UndoableUserInteraction(type, argumentId);
                }

                @Override
                public UndoableUserInteraction[] newArray(int size) {
                    return new UndoableUserInteraction[size];
                }
            };

    public final int type;

    public final int argumentId;

    public UndoableUserInteraction(int type, int argumentId) {
        this.type = type;
        this.argumentId = argumentId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof UndoableUserInteraction)) {
            return false;
        }
        UndoableUserInteraction that = (UndoableUserInteraction) other;
        return type == that.type && argumentId == that.argumentId;
    }

    @Override
    public int hashCode() {
        return type * 31 + argumentId;
    }

    @Override
    public String toString() {
        return "UndoableUserInteraction[type=" + type + ", argumentId=" + argumentId + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(argumentId);
    }
}
