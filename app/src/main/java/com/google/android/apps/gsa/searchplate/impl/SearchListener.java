package com.google.android.apps.gsa.searchplate.impl;

import android.text.Editable;

/**
 * What the search box reports: text, selection and focus changes, the edits the keyboard commits
 * (through EditListener), and the voice events the plate passes on.
 */
public interface SearchListener extends EditListener {
    /** The query text changed; editMode is the cursor position after the change. */
    void onTextChanged(CharSequence text, int editMode);

    void onFocusGained();

    void onTextSelected(CharSequence text, int start, int end);

    void onVoiceStarted(CharSequence currentText, CharSequence prefix);

    void onMicStateChanged(CharSequence currentText, boolean isEnabled, CharSequence suggestedQuery);

    void onVoiceStopped(CharSequence currentText, CharSequence suggestedQuery);

    void onVoiceCancelled(CharSequence currentText);

    void onSearchToggled(boolean isSearchButton);

    // Keyboard edits matter only to listeners that track them; the plate's own listener does not.
    @Override
    default void onTextUpdated(CharSequence text, boolean commit, CharSequence key) {
    }

    @Override
    default void onTextCorrected(CharSequence text, CharSequence key) {
    }

    @Override
    default void onTextRecapitalized(CharSequence text) {
    }

    @Override
    default void onTextCommitted(CharSequence text, CharSequence key) {
    }

    @Override
    default void onLoadingChanged(boolean loading) {
    }
}
