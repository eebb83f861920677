package com.google.android.apps.gsa.searchbox.root.data_objects;

import android.os.Bundle;

import com.google.android.apps.gsa.shared.util.UserHandleCompat;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;

import java.util.Collections;
import java.util.List;

/**
 * A suggestion as the search box root's sources make it: a Suggestion with parameters that the
 * root may still set, and the marks that the root and the UI read (the last row of a list, an
 * ellipsis row). Sources that made it from data on the device (history, offline and cached
 * suggestions) say so.
 */
public class RootSuggestion extends Suggestion {
    public static final List<Integer> NO_SUBTYPES = Collections.emptyList();

    private final boolean fromDeviceData;
    private final UserHandleCompat userHandleCompat;
    private boolean bottomSuggestion;
    private boolean ellipsis;
    private String debugName;

    public RootSuggestion(CharSequence text, int source, int type, List<Integer> subtypes, Bundle parameters,
            String dedupeKey, Integer group, int score, boolean fromDeviceData) {
        this(text, source, type, subtypes, parameters, dedupeKey, group, score, fromDeviceData, null);
    }

    /** A suggestion of the given user (an app of a work profile, for example). */
    public RootSuggestion(CharSequence text, int source, int type, List<Integer> subtypes, Bundle parameters,
            String dedupeKey, Integer group, int score, boolean fromDeviceData, UserHandleCompat user) {
        // The parameters are copied, so setBooleanParameter never writes into the caller's bundle
        // (which may be the shared, read-only Bundle.EMPTY).
        super(text, source, type, subtypes, parameters == null ? new Bundle() : new Bundle(parameters),
                dedupeKey, group, score, user == null ? null : user.getUser());
        this.fromDeviceData = fromDeviceData;
        this.userHandleCompat = user;
    }

    /** A copy with its own parameters, so that changing the copy leaves this one as it is. */
    public RootSuggestion createCopy() {
        RootSuggestion copy = new RootSuggestion(getSpannedSuggestionText(), getSource(), getType(),
                getSubtypes(), getParameters(), getDedupeKey(), getSuggestionGroup(), getScore(),
                fromDeviceData, userHandleCompat);
        copy.bottomSuggestion = bottomSuggestion;
        copy.ellipsis = ellipsis;
        copy.debugName = debugName;
        return copy;
    }

    /** A copy with another score and suggestion group (as a twiddler set them). */
    public RootSuggestion withScoreAndGroup(int score, Integer group) {
        RootSuggestion copy = new RootSuggestion(getSpannedSuggestionText(), getSource(), getType(),
                getSubtypes(), getParameters(), getDedupeKey(), group, score, fromDeviceData, userHandleCompat);
        copy.bottomSuggestion = bottomSuggestion;
        copy.ellipsis = ellipsis;
        copy.debugName = debugName;
        return copy;
    }

    /** Whether the suggestion is to be shown as the last row of its list. */
    public boolean isBottomSuggestion() {
        return bottomSuggestion;
    }

    /** A plain Suggestion with this one's text, kinds, parameters and user, for the plate and the UI. */
    public Suggestion asSuggestion() {
        return new Suggestion(getSpannedSuggestionText(), getSource(), getType(), getSubtypes(),
                new Bundle(getParameters()), getDedupeKey(), getSuggestionGroup(), getScore(), getUserHandle());
    }

    public void setBooleanParameter(String key, boolean value) {
        getParameters().putBoolean(key, value);
    }

    /** Marks the suggestion to be shown as the last row of its list. */
    public void setBottomSuggestion(boolean bottomSuggestion) {
        this.bottomSuggestion = bottomSuggestion;
    }

    /** Whether the suggestion is an ellipsis row (such as "search phone"), not a result. */
    public boolean isEllipsis() {
        return ellipsis;
    }

    public void setEllipsis(boolean ellipsis) {
        this.ellipsis = ellipsis;
    }

    public void setDebugName(String debugName) {
        this.debugName = debugName;
    }

    @Override
    public String toString() {
        return debugName != null ? super.toString() + "[" + debugName + "]" : super.toString();
    }
}
