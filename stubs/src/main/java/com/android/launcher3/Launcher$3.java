// Stand-in for AOSP Launcher3's search overlay callbacks that the Launcher hands the hosted app
// (com.android.launcher3.Launcher$3): while the search overlay is open the workspace is hidden
// from accessibility, and shown again when it closes.
package com.android.launcher3;

import android.view.View;

public class Launcher$3 implements Launcher.LauncherSearchCallbacks {

    final Launcher launcher;

    public Launcher$3(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onSearchOverlayOpened() {
        if (launcher.mWorkspace != null) {
            launcher.mWorkspace.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    @Override
    public void onSearchOverlayClosed() {
        if (launcher.mWorkspace != null) {
            launcher.mWorkspace.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
    }
}
