package com.google.android.apps.gsa.extradex.actionsui;

/**
 * The error card's state while results still load over a slow connection; ICON_NAME names its
 * drawable.
 */
final class SlowConnectionView {
    static final String ICON_NAME = "ic_slow_connection";

    private SlowConnectionView() {
    }
}
