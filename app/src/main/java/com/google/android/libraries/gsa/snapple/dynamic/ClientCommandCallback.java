/*
 * Forwards a command's outcome from the service to a client-supplied callback. When the client has
 * a view controller, it first shows or hides the help card based on the result Bundle.
 */
package com.google.android.libraries.gsa.snapple.dynamic;

import android.os.Bundle;

import com.google.android.apps.gsa.snapple.SnappleServiceCallback;
import com.google.android.libraries.gsa.snapple.shared.SnappleCallback;

class ClientCommandCallback extends SnappleServiceCallback {
    final SnappleClientImpl client;
    private final SnappleCallback callback;

    ClientCommandCallback(SnappleClientImpl client, SnappleCallback callback) {
        super();
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onCommandResult(boolean completed, Bundle result) {
        // The help card is updated only while a view controller exists. The wrapped callback is
        // always notified afterwards, with the same arguments.
        if (this.client.mSnappleViewController != null) {
            if (this.client.shouldShowHelpCard(result)) {
                this.client.showHelpCard(result);
            } else {
                this.client.hideHelpCard();
            }
        }
        this.callback.onCommandResult(completed, result);
    }

    @Override
    public final void onCommandInterrupted() {
        // An interruption is passed straight through and leaves the help card as it is.
        this.callback.onInterrupted();
    }
}
