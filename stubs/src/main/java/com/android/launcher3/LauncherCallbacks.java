// Stand-in for AOSP Launcher3's LauncherCallbacks (com.android.launcher3): what the app that the launcher
// hosts adds to it: a search callback and the page left of the home screen.
package com.android.launcher3;

public interface LauncherCallbacks {

    void setLauncherSearchCallback(Object callbacks);

    boolean hasCustomContentToLeft();

    void populateCustomContentContainer();
}
