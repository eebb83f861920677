package com.google.android.apps.gsa.search.shared.actions.errors;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.exception.util.ErrorUtils;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.exception.RefreshListener;

/**
 * The error that a voice query ended in: the speech error's code, the request it belongs to,
 * whether the audio of that request was kept (so the user can hear it again), and the text the
 * client speaks for it, if any.
 */
public class VoiceSearchError extends SearchError {

    public static final Parcelable.Creator<VoiceSearchError> CREATOR =
            new Parcelable.Creator<VoiceSearchError>() {
                @Override
                public VoiceSearchError createFromParcel(Parcel in) {
                    return new VoiceSearchError(in);
                }

                @Override
                public VoiceSearchError[] newArray(int size) {
                    return new VoiceSearchError[size];
                }
            };

    /** The speech error's code, compared to tell a repeated error from a new one. */
    public final int errorCode;

    public final String requestId;

    public final boolean hasRecordedAudio;

    public final String clientTts;

    public VoiceSearchError(Query query, GsaError error, String requestId, boolean hasRecordedAudio, String clientTts) {
        super(query, error);
        this.errorCode = error.getErrorCode();
        this.requestId = requestId;
        this.hasRecordedAudio = hasRecordedAudio;
        this.clientTts = clientTts;
        // Text the client chose to speak replaces the default error text.
        this.ttsMessage = clientTts;
    }

    protected VoiceSearchError(Parcel in) {
        super(in);
        errorCode = getErrorCode();
        requestId = in.readString();
        hasRecordedAudio = in.readInt() != 0;
        clientTts = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(requestId);
        dest.writeInt(hasRecordedAudio ? 1 : 0);
        dest.writeString(clientTts);
    }

    /** The title and texts name the kind of speech error, as ErrorUtils maps it. */
    @Override
    public int getErrorMessageResId(int kind) {
        if (super.getErrorMessageResId(kind) == 0) {
            return 0;
        }
        return ErrorUtils.getErrorMessageResId(false, getGsaError() instanceof RefreshListener
                ? (RefreshListener) getGsaError() : new RefreshListener(getErrorCode()));
    }

    @Override
    public String toString() {
        return "VoiceSearchError[code=" + errorCode + ", requestId=" + requestId + "]";
    }
}
