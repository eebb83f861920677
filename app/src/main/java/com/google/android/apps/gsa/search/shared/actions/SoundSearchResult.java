/*
 * Holds a recognised title and artist as a parcelable action. The parcel form is
 * AbstractVoiceAction's state, then title, then artist; the Parcel constructor reads it back in
 * that same order, so any field added must go into both methods at the same place.
 */
package com.google.android.apps.gsa.search.shared.actions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a sound search recognised, shown and spoken as an action: the title of the track or
 * programme and its artist, which may be absent.
 */
public class SoundSearchResult extends AbstractVoiceAction {

    public static final Parcelable.Creator<SoundSearchResult> CREATOR =
            new Parcelable.Creator<SoundSearchResult>() {
                @Override
                public SoundSearchResult createFromParcel(Parcel in) {
                    return new SoundSearchResult(in);
                }

                @Override
                public SoundSearchResult[] newArray(int size) {
                    return new SoundSearchResult[size];
                }
            };

    public final String title;

    public final String artist;

    public SoundSearchResult(String title, String artist) {
        this.title = title;
        this.artist = artist;
    }

    protected SoundSearchResult(Parcel in) {
        // Must come first: the superclass state precedes title and artist in the parcel, so
        // reading them earlier would take the wrong bytes.
        super(in);
        title = in.readString();
        // writeString and readString carry null through, so an absent artist comes back as null
        // rather than empty.
        artist = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(artist);
    }

    @Override
    public String toString() {
        return "SoundSearchResult[title=" + title + ", artist=" + artist + "]";
    }
}
