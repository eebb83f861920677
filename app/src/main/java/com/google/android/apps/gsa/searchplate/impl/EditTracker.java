package com.google.android.apps.gsa.searchplate.impl;

import android.text.Editable;
import android.text.style.SuggestionSpan;

/**
 * Sorts the keyboard's batch edits into the EditListener's events. Tracking runs while the search
 * box has an input connection.
 */
public class EditTracker {
    public final InputEnvironment inputEnvironment;
    public final EditListener editListener;
    public BatchEditState batchEditState;
    public boolean tracking;

    public EditTracker(InputEnvironment inputEnvironment, EditListener editListener) {
        this.inputEnvironment = inputEnvironment;
        this.editListener = editListener;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
        if (!tracking) {
            batchEditState = null;
        }
    }

    /** The batch edit in progress, or null while not tracking or outside a batch. */
    public BatchEditState activeState() {
        return tracking ? batchEditState : null;
    }

    /** Reports a committed edit: a suggestion picked from the keyboard counts as a final commit. */
    public void commitEdit(CharSequence text, CommitReason reason, CommitReason detail) {
        if (editListener != null) {
            editListener.onTextUpdated(text, detail == CommitReason.SUGGESTION
                    || reason == CommitReason.PREDICTION, textKey(text));
        }
    }

    /** True when the text carries a keyboard suggestion span. */
    public boolean checkSuggestion(Editable editable) {
        return editable != null
                && editable.getSpans(0, editable.length(), SuggestionSpan.class).length > 0;
    }

    /** The last word of the text, which keys the edit. */
    public static CharSequence textKey(CharSequence text) {
        if (text == null) {
            return "";
        }
        String s = text.toString().trim();
        int space = s.lastIndexOf(' ');
        return space < 0 ? s : s.substring(space + 1);
    }
}
