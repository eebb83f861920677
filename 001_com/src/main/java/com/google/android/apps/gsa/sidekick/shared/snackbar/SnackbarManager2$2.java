package com.google.android.apps.gsa.sidekick.shared.snackbar;

import android.widget.PopupWindow;

import com.google.android.apps.gsa.shared.ui.Undoable;

/**
 * Commits the undoable whenever the window it is attached to is dismissed, whatever the cause.
 */
class SnackbarManager2$2 implements PopupWindow.OnDismissListener {
    final SnackbarManager2 manager;
    final Undoable undoable;

    SnackbarManager2$2(SnackbarManager2 manager, Undoable undoable) {
        this.manager = manager;
        this.undoable = undoable;
    }

    @Override
    public void onDismiss() {
        undoable.commit();
    }
}
