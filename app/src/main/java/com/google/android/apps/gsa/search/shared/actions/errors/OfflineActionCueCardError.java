package com.google.android.apps.gsa.search.shared.actions.errors;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.search.Query;

/**
 * The card shown after a query failed for want of a connection, which offers the actions that run
 * offline. It carries the failed query and no error code of its own.
 */
public class OfflineActionCueCardError extends SearchError {

    public static final Parcelable.Creator<OfflineActionCueCardError> CREATOR =
            new Parcelable.Creator<OfflineActionCueCardError>() {
                @Override
                public OfflineActionCueCardError createFromParcel(Parcel in) {
                    return new OfflineActionCueCardError(in);
                }

                @Override
                public OfflineActionCueCardError[] newArray(int size) {
                    return new OfflineActionCueCardError[size];
                }
            };

    public OfflineActionCueCardError(Query query) {
        super(query, 0);
    }

    protected OfflineActionCueCardError(Parcel in) {
        super(in);
    }
}
