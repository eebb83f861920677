/*
 * Wraps the keyboard's InputConnection and, while the owner's EditTracker has an active batch
 * state, sorts each commit, composition or correction into that state's edit type and keeps the
 * text it brought. Each of the three overridden calls is then passed on to the wrapped connection
 * whatever was recorded.
 */
package com.google.android.apps.gsa.searchplate;

import android.text.Editable;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.google.android.apps.gsa.searchplate.impl.BatchEditState;
import com.google.android.apps.gsa.searchplate.impl.EditType;

/** Records what the keyboard does within a batch edit, for the search box's EditTracker. */
class SearchInputConnection extends InputConnectionWrapper {
    private final SimpleSearchText owner;

    SearchInputConnection(InputConnection target, SimpleSearchText owner) {
        // Passing true makes the wrapper mutable, so its target connection can be replaced later.
        super(target, true);
        this.owner = owner;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        // With no active batch state nothing is recorded and the text is only passed on.
        BatchEditState state = owner.editTracker.activeState();
        if (state != null && text != null) {
            // Recapitalization wins over any type set earlier in the batch; otherwise only an
            // unset type or TYPING is replaced, so "a" gives TYPING, "hello" gives
            // PREDICTION_OR_AUTOCOMMIT, and a recorded gesture or recorrection stays.
            if (state.startedWithSelection && isRecapitalization(text)) {
                state.editType = EditType.RECAPITALIZATION;
            } else if (state.editType == null || state.editType == EditType.TYPING) {
                // One character is typing; more at once come from a prediction or an autocommit.
                state.editType = text.length() > 1 ? EditType.PREDICTION_OR_AUTOCOMMIT : EditType.TYPING;
            }
            state.committedText = text;
        }
        return super.commitText(text, newCursorPosition);
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        BatchEditState state = owner.editTracker.activeState();
        // The box length is checked before the composing text reaches it, and only a batch with no
        // type yet is marked.
        if (state != null && state.editType == null && text != null && text.length() > 1
                && owner.length() == 0) {
            // A whole word composed into an empty box at once comes from a gesture.
            state.editType = EditType.GESTURE;
            state.committedText = text;
        }
        return super.setComposingText(text, newCursorPosition);
    }

    @Override
    public boolean commitCorrection(CorrectionInfo correctionInfo) {
        BatchEditState state = owner.editTracker.activeState();
        if (state != null && correctionInfo != null) {
            // A correction overrides whatever type the batch had, and its new text becomes the
            // committed text.
            state.editType = EditType.RECORRECTION;
            state.corrected = true;
            state.committedText = correctionInfo.getNewText();
        }
        return super.commitCorrection(correctionInfo);
    }

    private boolean isRecapitalization(CharSequence text) {
        Editable current = owner.getText();
        // Selection ends may come in either order, so they are sorted; a negative start (no
        // selection) or an end past the text gives false.
        int start = Math.min(owner.getSelectionStart(), owner.getSelectionEnd());
        int end = Math.max(owner.getSelectionStart(), owner.getSelectionEnd());
        if (start < 0 || end > current.length()) {
            return false;
        }
        String selected = current.subSequence(start, end).toString();
        // True only when the text differs from the selection in case alone: selecting "Hello" and
        // committing "hello" counts, while "Hello" again or "help" does not.
        return !selected.equals(text.toString()) && selected.equalsIgnoreCase(text.toString());
    }
}
