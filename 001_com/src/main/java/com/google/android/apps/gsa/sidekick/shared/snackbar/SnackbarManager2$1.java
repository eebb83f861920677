package com.google.android.apps.gsa.sidekick.shared.snackbar;

import android.view.View;

import com.google.android.apps.gsa.shared.ui.Undoable;

/**
 * Undo click handler. It calls restore before dismiss starts the slide-out.
 */
class SnackbarManager2$1 implements View.OnClickListener {
    final SnackbarManager2 manager;
    final Undoable undoable;

    SnackbarManager2$1(SnackbarManager2 manager, Undoable undoable) {
        this.manager = manager;
        this.undoable = undoable;
    }

    @Override
    public void onClick(View view) {
        this.undoable.restore();
        this.manager.snackbarManager.dismiss();
    }
}
