/*
 * Turns view events into calls on the shared client. A mic tap resubmits the stored voice request
 * when the controller reports an idle state, and otherwise hides the help card and cancels the
 * request. Ending a voice session reaches the client only when the flag is true. Remote and
 * runtime failures are logged and not rethrown, so a failing service call does not escape into the
 * view's touch handling.
 */
package com.google.android.libraries.gsa.snapple.dynamic;

import android.os.RemoteException;

import com.google.android.apps.gsa.shared.util.common.Logger2;

class SnappleActionListener implements SnappleEventListener {

    final SnappleClientImpl client;

    SnappleActionListener(SnappleClientImpl client) {
        this.client = client;
    }

    @Override
    public final void onMicTapped() {
        // A null controller counts as not idle, so the tap falls through to the cancel branch.
        if ((client.mSnappleViewController != null)
            && (SnappleClientImpl.isIdleState(
                    client.mSnappleViewController.state))) {
            try {
                // Resubmits the callback and arguments kept on the client rather than building a
                // new request.
                client.mSnappleService.submitRequest(
                        client.mCurrentRequestCallback,
                        client.mCurrentRequestArgs);
            } catch (RemoteException | RuntimeException e) {
                Logger2.logError(
                        "SnappleClientImpl",
                        e,
                        "Error resuming voice request.",
                        new Object[0]);
            }
        } else {
            if (client.mSnappleViewController != null) {
                client.mSnappleViewController.hideHelpCard(true);
            }
            try {
                client.mSnappleService.cancelRequest();
            } catch (RemoteException | RuntimeException e) {
                Logger2.logError(
                        "SnappleClientImpl",
                        e,
                        "Error cancelling voice request.",
                        new Object[0]);
            }
        }
    }

    @Override
    public final void onEndVoiceSession(boolean save_state) {
        // A false flag, as sent when a drag ends away from the remove text, does nothing here.
        if (save_state) {
            try {
                client.endVoiceSession();
            } catch (RemoteException | RuntimeException e) {
                Logger2.logError(
                        "SnappleClientImpl",
                        e,
                        "Error ending voice interaction.",
                        new Object[0]);
            }
        }
    }
}
