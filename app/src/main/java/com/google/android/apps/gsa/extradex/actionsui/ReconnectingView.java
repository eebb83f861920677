package com.google.android.apps.gsa.extradex.actionsui;

/**
 * The error card's state while the connection is being restored; ICON_NAME names its drawable.
 */
final class ReconnectingView {
    static final String ICON_NAME = "ic_reconnecting";

    private ReconnectingView() {
    }
}
