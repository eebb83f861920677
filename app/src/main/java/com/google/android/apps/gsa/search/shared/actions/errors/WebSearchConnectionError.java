/*
 * Behaves exactly as SearchError does: same query, code from the cause, parceling and generic
 * server-error text for kinds 1 to 3. Only its type sets it apart.
 */
package com.google.android.apps.gsa.search.shared.actions.errors;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.search.Query;

/**
 * An error of the web search connection: the page could not be fetched or the web view stopped responding.
 */
public class WebSearchConnectionError extends SearchError {

    /**
     * This CREATOR makes unparceling give a WebSearchConnectionError rather than a plain
     * SearchError.
     */
    public static final Parcelable.Creator<WebSearchConnectionError> CREATOR =
            new Parcelable.Creator<WebSearchConnectionError>() {
                @Override
                public WebSearchConnectionError createFromParcel(Parcel in) {
                    return new WebSearchConnectionError(in);
                }

                @Override
                public WebSearchConnectionError[] newArray(int size) {
                    return new WebSearchConnectionError[size];
                }
            };

    /**
     * cause must not be null: its code becomes the error code, and its category becomes the error
     * detail.
     */
    public WebSearchConnectionError(Query query, GsaError cause) {
        super(query, cause);
    }

    /**
     * After parceling, gsaError is null, so getErrorDetail returns 0.
     */
    protected WebSearchConnectionError(Parcel in) {
        super(in);
    }
}
