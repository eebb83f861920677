/*
 * Callback for opening a drawer; NowOverlayPanel in this package implements it.
 */
package com.google.android.apps.gsa.sidekick.shared.overlay;

public interface DrawerOpener {
    void openDrawer();
}
