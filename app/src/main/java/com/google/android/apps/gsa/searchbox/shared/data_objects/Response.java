package com.google.android.apps.gsa.searchbox.shared.data_objects;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestions that the searchbox shows for one input: the input, the suggestions in order,
 * the extras the root set on them (read through getStringParameter), the suggest mode and when the
 * request was made. It travels from the search service to the UI, so it is Parcelable.
 */
public class Response implements Parcelable {
    private final String input;
    private final List suggestions;
    private final Bundle extras;
    private final int suggestMode;
    private final long requestTimestamp;

    public Response(String input, List suggestions, Bundle extras, int suggestMode, long requestTimestamp) {
        this.input = input;
        this.suggestions = suggestions;
        this.extras = extras != null ? extras : Bundle.EMPTY;
        this.suggestMode = suggestMode;
        this.requestTimestamp = requestTimestamp;
    }

    /** The same response, stamped with a new time. */
    public Response(Response response, long requestTimestamp) {
        this(response.input, response.suggestions, response.extras, response.suggestMode, requestTimestamp);
    }

    public String getInput() {
        return input;
    }

    public List<com.google.android.apps.gsa.shared.searchbox.Suggestion> getSuggestions() {
        return suggestions;
    }

    public int getSuggestMode() {
        return suggestMode;
    }

    public long getRequestTimestamp() {
        return requestTimestamp;
    }

    /** A key the root did not set reads as null. */
    public String getStringParameter(String key) {
        return extras.getString(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(input);
        out.writeList(suggestions);
        out.writeBundle(extras);
        out.writeInt(suggestMode);
        out.writeLong(requestTimestamp);
    }

    public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel in) {
            String input = in.readString();
            ArrayList suggestions = new ArrayList();
            in.readList(suggestions, Response.class.getClassLoader());
            Bundle extras = in.readBundle(Response.class.getClassLoader());
            return new Response(input, suggestions, extras, in.readInt(), in.readLong());
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };
}
