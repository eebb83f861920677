package com.google.android.apps.gsa.sidekick.shared.snackbar;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.google.android.apps.gsa.shared.ui.Undoable;
import com.google.android.googlequicksearchbox.R;

import java.util.Iterator;

/**
 * Offers to undo a removal in a snackbar. Tapping Undo restores the removal; the snackbar closing
 * any other way (timeout, a new snackbar, the screen going off) commits it.
 */
public class SnackbarManager2 {
    private final Context context;
    final SnackbarManager snackbarManager;

    public SnackbarManager2(Context context, SnackbarManager snackbarManager) {
        this.context = context;
        this.snackbarManager = snackbarManager;
        // A snackbar still showing when the screen goes off is closed, which commits its removal.
        context.registerReceiver(new SnackbarManager2$3(this), new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /** Shows message with an Undo button over the window of the undoable's first view. */
    public void showUndo(Undoable undoable, String message) {
        Iterator<View> views = undoable.views.viewIterator();
        if (!views.hasNext()) {
            undoable.commit();
            return;
        }
        View parent = views.next().getRootView();
        this.snackbarManager.show(parent, message, this.context.getString(R.string.sidekick_undo), false,
                new SnackbarManager2$1(this, undoable), new SnackbarManager2$2(this, undoable));
    }
}
