package com.google.android.apps.gsa.search.shared.actions.errors;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.search.shared.actions.AbstractVoiceAction;
import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.googlequicksearchbox.R;

/**
 * An error that a query ended in, shown to the user as an action card. It carries the query, the
 * error code, flags that tell the UI what it may offer (such as a retry), and the text to speak.
 */
public class SearchError extends AbstractVoiceAction {

    public static final Parcelable.Creator<SearchError> CREATOR =
            new Parcelable.Creator<SearchError>() {
                @Override
                public SearchError createFromParcel(Parcel in) {
                    return new SearchError(in);
                }

                @Override
                public SearchError[] newArray(int size) {
                    return new SearchError[size];
                }
            };

    /** Message kinds: 1 title, 2 message, 3 text. Other kinds (buttons) have no default text. */
    private static final int KIND_TITLE = 1;
    private static final int KIND_TEXT = 3;

    public final Query query;

    private final int errorCode;

    /** The error that caused this one, if any; not parceled. */
    public final transient GsaError gsaError;

    /** What the error lets the UI offer, as bits tested by hasFlag. */
    public long flags;

    /** The error type that the UI shows. */
    public int errorType;

    /** Text spoken for the error when errors are spoken, or null. */
    public String ttsMessage;

    /** Text shown while the error is spoken, or null. */
    public String spokenMessage;

    public SearchError(Query query, int errorCode) {
        this.query = query;
        this.errorCode = errorCode;
        this.gsaError = null;
    }

    public SearchError(Query query, GsaError cause) {
        this.query = query;
        this.errorCode = cause.getErrorCode();
        this.gsaError = cause;
    }

    protected SearchError(Parcel in) {
        super(in);
        query = in.readParcelable(Query.class.getClassLoader());
        errorCode = in.readInt();
        gsaError = null;
        flags = in.readLong();
        errorType = in.readInt();
        ttsMessage = in.readString();
        spokenMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(query, flags);
        dest.writeInt(errorCode);
        dest.writeLong(this.flags);
        dest.writeInt(errorType);
        dest.writeString(ttsMessage);
        dest.writeString(spokenMessage);
    }

    public final Query getQuery() {
        return query;
    }

    /** The query to run when the user retries: the one that failed. */
    public Query getRetryQuery() {
        return query;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    /** The detail of the error code: its cause's category, or 0 without a known cause. */
    public final int getErrorDetail() {
        return gsaError != null ? gsaError.getCategory() : 0;
    }

    public final GsaError getGsaError() {
        return gsaError;
    }

    public final boolean hasFlag(long flag) {
        return (flags & flag) != 0;
    }

    /**
     * The string resource for a kind of message about this error, or 0 for none. Subclasses name
     * their own messages; the default is the generic server error for the title and texts.
     */
    public int getErrorMessageResId(int kind) {
        return kind >= KIND_TITLE && kind <= KIND_TEXT ? R.string.server_error : 0;
    }

    public final int getResId(int kind) {
        return getErrorMessageResId(kind);
    }

    public final int getResourceId(int kind) {
        return getErrorMessageResId(kind);
    }

    public final int getMessageId(int kind) {
        return getErrorMessageResId(kind);
    }

    /** A short text of the error for dumps: its code and, where known, its cause. */
    public String getDescription() {
        return gsaError != null ? "error " + errorCode + " (" + gsaError + ")" : "error " + errorCode;
    }

    @Override
    public String toString() {
        return "SearchError[code=" + errorCode + ", query=" + query + "]";
    }
}
