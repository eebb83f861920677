/*
 * Wraps another interceptor so that it is consulted only while the overlay is visible. When the
 * delegate handles an intent, the remote API is asked to maybe show the custom tabs first-run
 * toast. A failure of that request is logged and does not change the true result.
 */
package com.google.android.apps.gsa.sidekick.shared.overlay;

import android.content.Intent;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.intent.IntentInterceptor;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;

class LoggingIntentInterceptor implements IntentInterceptor {
    private IntentInterceptor delegate;
    final NowOverlay overlay;

    public LoggingIntentInterceptor(NowOverlay nowOverlay, IntentInterceptor interceptor) {
        overlay = nowOverlay;
        delegate = interceptor;
    }

    @Override
    public final boolean intercept(Intent intent) {
        boolean visible = overlay.mVisible;
        // A hidden overlay returns false without asking the delegate, so intents pass through
        // untouched.
        if (visible && delegate.intercept(intent)) {
            GoogleNowRemoteApi remoteApi = overlay.remoteClient.getRemoteApi();
            if (remoteApi != null) {
                try {
                    remoteApi.maybeShowCustomTabsFirstRunToast();
                } catch (Exception e) {
                    Logger2.logException("NowRemoteClient", e, "Error making maybeShowCustomTabsFirstRunToast request", new Object[0]);
                }
            }
            visible = true;
            return visible;
        }
        visible = false;
        return visible;
    }
}
