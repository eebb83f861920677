package com.google.android.apps.gsa.sidekick.shared.snackbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Every broadcast received dismisses the snackbar. The intent's contents are ignored.
 */
class SnackbarManager2$3 extends BroadcastReceiver {
    final SnackbarManager2 manager;

    SnackbarManager2$3(SnackbarManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.snackbarManager.dismiss();
    }
}
