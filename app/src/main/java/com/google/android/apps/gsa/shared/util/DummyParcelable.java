package com.google.android.apps.gsa.shared.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Carries a view through a Bundle inside this process. The view itself cannot be written to a
 * parcel: a parcelled copy arrives without it.
 */
public class DummyParcelable implements Parcelable {
    public static final Parcelable.Creator<DummyParcelable> CREATOR = new Parcelable.Creator<DummyParcelable>() {
        @Override
        public DummyParcelable createFromParcel(Parcel source) {
            return new DummyParcelable(null);
        }

        @Override
        public DummyParcelable[] newArray(int size) {
            return new DummyParcelable[size];
        }
    };

    public final View mView;

    public DummyParcelable(View view) {
        this.mView = view;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
