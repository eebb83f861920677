package com.google.android.apps.gsa.searchplate.impl;

/** The edits that the keyboard commits into the search box, as EditTracker sorts them. */
public interface EditListener {
    void onTextUpdated(CharSequence text, boolean commit, CharSequence key);

    void onTextCorrected(CharSequence text, CharSequence key);

    void onTextRecapitalized(CharSequence text);

    void onTextCommitted(CharSequence text, CharSequence key);

    void onLoadingChanged(boolean loading);
}
