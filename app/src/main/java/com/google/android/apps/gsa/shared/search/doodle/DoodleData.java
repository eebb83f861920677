/*
 * Carries one doodle's medium image url across a Parcel. writeToParcel writes the single string
 * and CREATOR reads it back from the same position, so a field added to one must be added at the
 * same place in the other.
 */
package com.google.android.apps.gsa.shared.search.doodle;

import android.os.Parcel;
import android.os.Parcelable;

/** The day's doodle as the search service hands it to a client: where its image is. */
public class DoodleData implements Parcelable {
    public static final Parcelable.Creator<DoodleData> CREATOR = new Parcelable.Creator<DoodleData>() {
        @Override
        public DoodleData createFromParcel(Parcel in) {
            // A null url survives the round trip, because readString returns null where
            // writeString wrote null.
            return new DoodleData(in.readString());
        }

        @Override
        public DoodleData[] newArray(int size) {
            return new DoodleData[size];
        }
    };

    public final String mediumImageUrl;

    public DoodleData(String mediumImageUrl) {
        this.mediumImageUrl = mediumImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mediumImageUrl);
    }
}
