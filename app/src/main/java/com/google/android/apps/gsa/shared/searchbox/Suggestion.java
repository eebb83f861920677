/*
 * Holds one suggestion and its parcel form. writeToParcel and CREATOR.createFromParcel go through
 * the same fields in the same order, ending with the rendered flag, so a new field must be added
 * at the same position in both. The constructor turns null text, subtypes and parameters into
 * empty values, so the getters and equals use them without null checks. equals compares type,
 * source, text, dedupe key and subtypes; hashCode uses all of these but the dedupe key.
 * Parameters, group, score, user and the rendered flag take no part in either.
 */
package com.google.android.apps.gsa.shared.searchbox;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One search-box suggestion: its text (which may carry spans), the source that made it, its type
 * and subtypes, string and int parameters, the key that identifies duplicates, its group, its
 * score and the user it belongs to. It travels in saved state and bundles as a Parcelable, spans
 * included.
 */
public class Suggestion implements Parcelable {
    public static final Parcelable.Creator<Suggestion> CREATOR = new Parcelable.Creator<Suggestion>() {
        @Override
        public Suggestion createFromParcel(Parcel in) {
            // The text is read with the platform's CharSequence creator, so spans written by
            // TextUtils.writeToParcel come back with it.
            CharSequence text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            int source = in.readInt();
            int type = in.readInt();
            List<Integer> subtypes = new ArrayList<>();
            in.readList(subtypes, Integer.class.getClassLoader());
            Bundle parameters = in.readBundle(Suggestion.class.getClassLoader());
            String dedupeKey = in.readString();
            // The group is read as a value, so a null group written by writeValue comes back as
            // null rather than zero.
            Integer group = (Integer) in.readValue(Integer.class.getClassLoader());
            int score = in.readInt();
            UserHandle userHandle = in.readParcelable(UserHandle.class.getClassLoader());
            Suggestion suggestion = new Suggestion(text, source, type, subtypes, parameters, dedupeKey,
                    group, score, userHandle);
            // rendered is not a constructor argument, so it is set after construction; it is read
            // last because writeToParcel writes it last.
            suggestion.rendered = in.readInt() != 0;
            return suggestion;
        }

        @Override
        public Suggestion[] newArray(int size) {
            return new Suggestion[size];
        }
    };


    private final CharSequence text;
    private final int source;
    private final int type;
    private final List<Integer> subtypes;
    private final Bundle parameters;
    private final String dedupeKey;
    private final Integer group;
    private final int score;
    private final UserHandle userHandle;
    private boolean rendered;

    public Suggestion(CharSequence text, int source, int type, List<Integer> subtypes, Bundle parameters,
            String dedupeKey, Integer group, int score, UserHandle userHandle) {
        // Null text becomes an empty string, so toString in getSuggestionText and hashCode has
        // something to call.
        this.text = text == null ? "" : text;
        this.source = source;
        this.type = type;
        this.subtypes = subtypes == null ? Collections.<Integer>emptyList() : subtypes;
        this.parameters = parameters == null ? Bundle.EMPTY : parameters;
        this.dedupeKey = dedupeKey;
        this.group = group;
        this.score = score;
        this.userHandle = userHandle;
    }

    /** The text without spans. */
    public String getSuggestionText() {
        return text.toString();
    }

    /** The text with its spans (for example the bold part of a completion). */
    public android.text.Spanned getSpannedSuggestionText() {
        // Spanned text is returned as it is; plain text, such as a String, is wrapped in a
        // SpannedString that has no spans.
        return text instanceof android.text.Spanned
                ? (android.text.Spanned) text : new android.text.SpannedString(text);
    }

    /** The text as the user would type it: the "verbatim" parameter where the source set one. */
    public String getVerbatim() {
        // getString gives null when the key is absent, so a suggestion without "verbatim" falls
        // back to its text; an empty "verbatim" is still returned as it is.
        String verbatim = parameters.getString("verbatim");
        return verbatim != null ? verbatim : getSuggestionText();
    }

    public int getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    public List<Integer> getSubtypes() {
        return subtypes;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public boolean hasParameter(String key) {
        return parameters.containsKey(key);
    }

    public String getStringParameter(String key) {
        return parameters.getString(key);
    }

    public int getIntParameter(String key) {
        return parameters.getInt(key);
    }

    public String getDedupeKey() {
        return dedupeKey;
    }

    public Integer getSuggestionGroup() {
        return group;
    }

    public int getScore() {
        return score;
    }

    public UserHandle getUserHandle() {
        return userHandle;
    }

    /** Whether the suggestion has been shown; set by the view that shows it. */
    public boolean isRendered() {
        return rendered;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Suggestion)) {
            return false;
        }
        Suggestion other = (Suggestion) o;
        // TextUtils.equals compares characters only, so the same text with different spans is
        // equal. Two suggestions that differ only in dedupe key are unequal but hash alike, which
        // the hashCode contract allows.
        return type == other.type && source == other.source && TextUtils.equals(text, other.text)
                && TextUtils.equals(dedupeKey, other.dedupeKey) && subtypes.equals(other.subtypes);
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals also compares, so equal suggestions always get equal
        // hashes.
        return ((text.toString().hashCode() * 31 + type) * 31 + source) * 31 + subtypes.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        TextUtils.writeToParcel(text, out, flags);
        out.writeInt(source);
        out.writeInt(type);
        out.writeList(subtypes);
        out.writeBundle(parameters);
        out.writeString(dedupeKey);
        out.writeValue(group);
        out.writeInt(score);
        out.writeParcelable(userHandle, flags);
        // The flag is written as 1 or 0, and createFromParcel reads any nonzero value as true.
        out.writeInt(rendered ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Suggestion[type=" + type + ", source=" + source + ", subtypes=" + subtypes + "]";
    }
}
