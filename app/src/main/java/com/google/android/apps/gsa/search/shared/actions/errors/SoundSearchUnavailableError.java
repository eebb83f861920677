/*
 * Keeps SearchError's query, cause code, flags and parceling as they are and changes only the text
 * its card shows. It adds no fields.
 */
package com.google.android.apps.gsa.search.shared.actions.errors;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.googlequicksearchbox.R;

/** A sound search that this device cannot run: its card says that sound search is unavailable. */
public class SoundSearchUnavailableError extends SearchError {
    /**
     * Each Parcelable class needs its own CREATOR, so that an unparceled copy comes back as this
     * class and keeps its message.
     */
    public static final Parcelable.Creator<SoundSearchUnavailableError> CREATOR =
            new Parcelable.Creator<SoundSearchUnavailableError>() {
                @Override
                public SoundSearchUnavailableError createFromParcel(Parcel in) {
                    return new SoundSearchUnavailableError(in);
                }

                @Override
                public SoundSearchUnavailableError[] newArray(int size) {
                    return new SoundSearchUnavailableError[size];
                }
            };

    /**
     * The error code is read from cause.getErrorCode(), so cause must not be null.
     */
    public SoundSearchUnavailableError(Query query, GsaError cause) {
        super(query, cause);
    }

    protected SoundSearchUnavailableError(Parcel in) {
        super(in);
    }

    @Override
    public int getErrorMessageResId(int kind) {
        // Kinds 1 to 3 (title, message, text) get the unavailable string; any other kind, such as
        // 4, gives 0.
        return kind >= 1 && kind <= 3 ? R.string.sound_search_unavailable : 0;
    }
}
