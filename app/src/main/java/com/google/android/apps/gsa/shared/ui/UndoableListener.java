package com.google.android.apps.gsa.shared.ui;

/** Told how an Undoable ended. */
public interface UndoableListener {
    /** The user took the removal back. */
    void onUndo(Undoable undoable);

    /** The removal became final. */
    void onDismiss(Undoable undoable);
}
