/*
 * Tracks whether custom tabs are warmed up, using launch results from the integration and the
 * shared NowOverlay flag. When the flag changes and both the intent starter and the logging
 * interceptor exist, there are two outcomes. If tabs are ready, enabled and integrated, the
 * interceptor is added and the integration activated; otherwise the interceptor is removed.
 */
package com.google.android.apps.gsa.sidekick.shared.overlay;

import com.google.android.apps.gsa.shared.customtabs.LaunchListener;

class CustomTabsStateListener implements LaunchListener {
    final NowOverlay overlay;

    CustomTabsStateListener(NowOverlay nowOverlay) {
        overlay = nowOverlay;
    }

    @Override
    public final void onResult(boolean isWarmedUp, boolean isWarmingUp, boolean mayLaunchIsSuccessful, String packageName, Integer validationStatus) {
        if (isWarmedUp != overlay.customTabsReady) {
            overlay.customTabsReady = isWarmedUp;
            if (overlay.intentStarter != null && overlay.loggingInterceptor != null) {
                if (overlay.customTabsReady && overlay.customTabsEnabled && overlay.customTabsIntegration != null) {
                    overlay.intentStarter.addInterceptor(overlay.loggingInterceptor);
                    overlay.customTabsIntegration.activate();
                    return;
                }
                overlay.intentStarter.removeInterceptor(overlay.loggingInterceptor);
            }
        }
    }
}
