/*
 * Wraps one VoiceAction so it can be written to a Parcel and read back: writeToParcel hands the
 * action to writeParcelable, and CREATOR reverses this with readParcelable. The two sides must
 * stay in step.
 */
package com.google.android.apps.gsa.search.shared.actions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a VoiceAction across the search service's binder: the action goes as its own
 * parcelable, and null stays null.
 */
public class ParcelableVoiceAction implements Parcelable {
    public static final Parcelable.Creator<ParcelableVoiceAction> CREATOR = new Parcelable.Creator<ParcelableVoiceAction>() {
        @Override
        public ParcelableVoiceAction createFromParcel(Parcel source) {
            // readParcelable finds the action's own CREATOR by class name through this loader, and
            // the cast fails if the parcel holds another type.
            return new ParcelableVoiceAction((VoiceAction) source.readParcelable(ParcelableVoiceAction.class.getClassLoader()));
        }

        @Override
        public ParcelableVoiceAction[] newArray(int size) {
            return new ParcelableVoiceAction[size];
        }
    };

    public final VoiceAction voiceAction;

    public ParcelableVoiceAction(VoiceAction voiceAction) {
        this.voiceAction = voiceAction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the concrete class name before the action's data, which lets the reading side
        // rebuild the right subclass.
        dest.writeParcelable(this.voiceAction, flags);
    }
}
