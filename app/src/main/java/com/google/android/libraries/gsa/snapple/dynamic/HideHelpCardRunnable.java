/*
 * Hides the client's help card through its view controller when it runs, and does nothing if no
 * controller has been created yet.
 */
package com.google.android.libraries.gsa.snapple.dynamic;

class HideHelpCardRunnable implements Runnable {

    final SnappleClientImpl client;

    HideHelpCardRunnable(SnappleClientImpl client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (client.mSnappleViewController != null) {
            client.mSnappleViewController.hideHelpCard(true);
        }
    }
}
