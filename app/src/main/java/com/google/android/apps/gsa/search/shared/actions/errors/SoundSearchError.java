package com.google.android.apps.gsa.search.shared.actions.errors;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.googlequicksearchbox.R;

/**
 * The error a sound search ended in: no song was recognized. Its card says so and shows the
 * no-match icon (kind 4) instead of the connection icon of other errors; ttsMessage is what is
 * spoken, or null to speak nothing.
 */
public class SoundSearchError extends SearchError {
    private static final int KIND_TITLE = 1;
    private static final int KIND_TEXT = 3;
    private static final int KIND_ICON = 4;

    public static final Parcelable.Creator<SoundSearchError> CREATOR =
            new Parcelable.Creator<SoundSearchError>() {
                @Override
                public SoundSearchError createFromParcel(Parcel in) {
                    return new SoundSearchError(in);
                }

                @Override
                public SoundSearchError[] newArray(int size) {
                    return new SoundSearchError[size];
                }
            };

    public SoundSearchError(Query query, String ttsMessage) {
        super(query, 0);
        this.ttsMessage = ttsMessage;
    }

    /** The error of a sound search that the recognition error ended, with its code. */
    public SoundSearchError(Query query, String ttsMessage,
            com.google.android.apps.gsa.shared.speech.exception.RecognitionError error) {
        super(query, error.exception);
        this.ttsMessage = ttsMessage;
    }

    protected SoundSearchError(Parcel in) {
        super(in);
    }

    @Override
    public int getErrorMessageResId(int kind) {
        if (kind == KIND_ICON) {
            return R.drawable.ic_sound_nomatch;
        }
        return kind >= KIND_TITLE && kind <= KIND_TEXT ? R.string.message_no_sound_search_results_tts : 0;
    }
}
