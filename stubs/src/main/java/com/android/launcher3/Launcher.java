// Stand-in for AOSP Launcher3's Launcher activity (com.android.launcher3), the host program of the
// launcher app: a plain home screen of a drag layer over a workspace with one page and an all-apps
// button. The hosted app adds itself through mLauncherCallbacks before onCreate, and may fill a
// custom content page left of the home page.
package com.android.launcher3;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class Launcher extends Activity {

    /** Told when the hosted app's search overlay opens and closes. */
    public interface LauncherSearchCallbacks {
        void onSearchOverlayOpened();

        void onSearchOverlayClosed();
    }

    static final long HOME_SCREEN_ID = 0L;

    public LauncherCallbacks mLauncherCallbacks;
    public DeviceProfile mDeviceProfile;
    public IconCache mIconCache;
    public DragLayer mDragLayer;
    public Workspace mWorkspace;
    public View mAllAppsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceProfile = new DeviceProfile(this);
        mIconCache = new IconCache();
        mDragLayer = new DragLayer(this);
        int rootId = getResources().getIdentifier("launcher", "id", getPackageName());
        if (rootId != 0) {
            mDragLayer.setId(rootId);
        }
        mWorkspace = new Workspace(this);
        mWorkspace.mDragController = new DragController(mDragLayer);
        mWorkspace.addScreen(HOME_SCREEN_ID);
        mDragLayer.addView(mWorkspace, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Button allApps = new Button(this);
        allApps.setText("Apps");
        allApps.setContentDescription("Apps");
        mAllAppsButton = allApps;
        mDragLayer.addView(allApps, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(mDragLayer);
        if (hasCustomContentToLeft()) {
            mWorkspace.createCustomContentContainer();
            populateCustomContentContainer();
        }
    }

    /** Whether the hosted app wants a custom content page left of the home page. */
    public boolean hasCustomContentToLeft() {
        return mLauncherCallbacks != null && mLauncherCallbacks.hasCustomContentToLeft();
    }

    /** Lets the hosted app fill the custom content page. */
    public void populateCustomContentContainer() {
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.populateCustomContentContainer();
        }
    }

    /** This host has no folders, so none is open to close. */
    public void closeFolder(boolean animate) {
    }

    /** This host has no apps view, so it is never shown. */
    public boolean isAppsViewVisible() {
        return false;
    }

    /** A drag that the hosted app starts shows over the home page. */
    public void onDragStarted(View dragView) {
        int home = mWorkspace.getPageIndexForScreenId(HOME_SCREEN_ID);
        if (home >= 0) {
            mWorkspace.setCurrentPage(home);
        }
    }

    // Stand-in for AOSP Launcher3's search overlay callbacks that the Launcher hands the hosted app:
    // while the search overlay is open the workspace is hidden from accessibility, and shown again
    // when it closes.
    public static class SearchOverlayCallbacks implements Launcher.LauncherSearchCallbacks {

        final Launcher launcher;

        public SearchOverlayCallbacks(Launcher launcher) {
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
}
