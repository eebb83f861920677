package com.google.android.apps.gsa.search.shared.actions.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Text to be spoken, in the parts that the synthesizer plays one after another, and whether it is
 * the spoken response of an action.
 */
public class TtsRequest implements Parcelable {
    public static final Parcelable.Creator<TtsRequest> CREATOR = new Parcelable.Creator<TtsRequest>() {
        @Override
        public TtsRequest createFromParcel(Parcel in) {
            List<String> parts = new ArrayList<>();
            in.readStringList(parts);
            TtsRequest request = new TtsRequest(parts, in.readInt() != 0);
            request.highPriority = in.readInt() != 0;
            return request;
        }

        @Override
        public TtsRequest[] newArray(int size) {
            return new TtsRequest[size];
        }
    };

    private final List<String> parts;
    public final boolean isActionResponse;
    /** An action's spoken response is played as a response even where an error led to it. */
    public final boolean ignoresError;
    /** The request is spoken before other speech that waits (the hands-free intro). */
    public boolean highPriority;

    public TtsRequest(String text) {
        this(text, false);
    }

    public TtsRequest(String text, boolean isActionResponse) {
        this(TextUtils.isEmpty(text) ? Collections.<String>emptyList() : Collections.singletonList(text), isActionResponse);
    }

    private TtsRequest(List<String> parts, boolean isActionResponse) {
        this.parts = Collections.unmodifiableList(new ArrayList<>(parts));
        this.isActionResponse = isActionResponse;
        this.ignoresError = isActionResponse;
    }

    public static boolean isEmpty(TtsRequest request) {
        if (request == null) {
            return true;
        }
        for (String part : request.parts) {
            if (!TextUtils.isEmpty(part)) {
                return false;
            }
        }
        return true;
    }

    public final List<String> getParts() {
        return this.parts;
    }

    public final String getText() {
        return TextUtils.join(" ", this.parts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.parts);
        dest.writeInt(this.isActionResponse ? 1 : 0);
        dest.writeInt(this.highPriority ? 1 : 0);
    }

    @Override
    public String toString() {
        return "TtsRequest(" + this.parts + ", action=" + this.isActionResponse + ")";
    }
}
