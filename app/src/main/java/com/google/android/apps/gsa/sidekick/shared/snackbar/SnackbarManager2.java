package com.google.android.apps.gsa.sidekick.shared.snackbar;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.google.android.apps.gsa.shared.ui.Undoable;
import com.google.android.googlequicksearchbox.R;

import java.util.Iterator;
import android.content.BroadcastReceiver;
import android.widget.PopupWindow;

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
    }

    /** Shows message with an Undo button over the window of the undoable's first view. */
    public void showUndo(Undoable undoable, String message) {
        Iterator<View> views = undoable.views.viewIterator();
        if (!views.hasNext()) {
            undoable.commit();
            return;
        }
        View parent = views.next().getRootView();
        ScreenOffReceiver receiver = new ScreenOffReceiver(this);
        this.snackbarManager.show(parent, message, this.context.getString(R.string.sidekick_undo), false,
                new UndoClickListener(this, undoable), new CommitOnDismissListener(this, undoable, receiver));
        // A snackbar still showing when the screen goes off is closed, which commits its removal.
        // The receiver is registered while this snackbar shows and unregistered when it closes.
        this.context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /**
     * Undo click handler. It calls restore before dismiss starts the slide-out.
     */
    static class UndoClickListener implements View.OnClickListener {
        final SnackbarManager2 manager;
        final Undoable undoable;

        UndoClickListener(SnackbarManager2 manager, Undoable undoable) {
            this.manager = manager;
            this.undoable = undoable;
        }

        @Override
        public void onClick(View view) {
            this.undoable.restore();
            this.manager.snackbarManager.dismiss();
        }
    }

    /**
     * Commits the undoable whenever the window it is attached to is dismissed, whatever the cause.
     */
    static class CommitOnDismissListener implements PopupWindow.OnDismissListener {
        final SnackbarManager2 manager;
        final Undoable undoable;
        final ScreenOffReceiver receiver;

        CommitOnDismissListener(SnackbarManager2 manager, Undoable undoable, ScreenOffReceiver receiver) {
            this.manager = manager;
            this.undoable = undoable;
            this.receiver = receiver;
        }

        @Override
        public void onDismiss() {
            undoable.commit();
            manager.context.unregisterReceiver(receiver);
        }
    }

    /**
     * Every broadcast received dismisses the snackbar. The intent's contents are ignored.
     */
    static class ScreenOffReceiver extends BroadcastReceiver {
        final SnackbarManager2 manager;

        ScreenOffReceiver(SnackbarManager2 manager) {
            this.manager = manager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            manager.snackbarManager.dismiss();
        }
    }
}
