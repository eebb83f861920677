package com.google.android.apps.gsa.search.shared.actions.errors;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.search.Query;

/**
 * An error of a query whose results are shown natively rather than in the web view, told apart so that its own UI shows it.
 */
public class NativeSearchError extends SearchError {

    public static final Parcelable.Creator<NativeSearchError> CREATOR =
            new Parcelable.Creator<NativeSearchError>() {
                @Override
                public NativeSearchError createFromParcel(Parcel in) {
                    return new NativeSearchError(in);
                }

                @Override
                public NativeSearchError[] newArray(int size) {
                    return new NativeSearchError[size];
                }
            };

    public NativeSearchError(Query query, GsaError cause) {
        super(query, cause);
    }

    protected NativeSearchError(Parcel in) {
        super(in);
    }
}
