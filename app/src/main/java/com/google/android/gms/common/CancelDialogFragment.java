/*
 * A DialogFragment that shows a Dialog held in its package-visible field and passes cancel events
 * to an optional listener.
 */
package com.google.android.gms.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

public class CancelDialogFragment extends DialogFragment {
    /**
     * Must be set before the framework calls onCreateDialog; if it is still null, the fragment
     * turns off dialog display instead of building a dialog.
     */
    Dialog dialog = null;
    DialogInterface.OnCancelListener cancelListener = null;

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The listener is optional; without one, cancelling does nothing further here.
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (this.dialog == null) {
            setShowsDialog(false);
        }
        return this.dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }
}
