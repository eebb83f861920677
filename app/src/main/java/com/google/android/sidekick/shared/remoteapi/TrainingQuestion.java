package com.google.android.sidekick.shared.remoteapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A training question as the Now service hands it to its clients across processes: the question
 * message in its wire form.
 */
public final class TrainingQuestion implements Parcelable {
    public static final Creator<TrainingQuestion> CREATOR = new Creator<TrainingQuestion>() {
        @Override
        public TrainingQuestion createFromParcel(Parcel parcel) {
            return new TrainingQuestion(parcel.createByteArray());
        }

        @Override
        public TrainingQuestion[] newArray(int size) {
            return new TrainingQuestion[size];
        }
    };

    public final byte[] question;

    public TrainingQuestion(byte[] question) {
        this.question = question;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(question);
    }
}
