/*
 * Applies the search service's UI callbacks to LockscreenSearchActivity. Extras type 1 attaches
 * the web view carried in the bundle to the scroll container, type 2 detaches it, and any other
 * type is ignored. No extras are handled once the activity is finishing. Intents to start go to
 * the activity's intent starter, and query updates go to its search plate when one exists.
 */
package com.google.android.apps.gsa.lockscreensearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.apps.gsa.search.shared.service.NoOpSearchServiceUiCallback;
import com.google.android.apps.gsa.searchplate.state.PlateSpanState;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.ui.CoScrollLayoutParams;
import com.google.android.apps.gsa.shared.util.DummyParcelable;
import com.google.android.apps.gsa.shared.util.common.Logger2;

class SearchServiceResultHandler extends NoOpSearchServiceUiCallback {

    final LockscreenSearchActivity activity;

    SearchServiceResultHandler(LockscreenSearchActivity lockscreenSearchActivity) {
        this.activity = lockscreenSearchActivity;
    }

        @Override
        public final void onExtrasReceived(int extrasType, Bundle bundle) {
            // Once finish has detached the last view, isFinishing is true, so no new view can be
            // attached afterwards.
            if (!this.activity.isFinishing()) {
                switch (extrasType) {
                    case 1:
                        // Attach the web view handed over by the search service.
                        View webView = ((DummyParcelable) bundle.getParcelable("WebView")).mView;
                        LockscreenSearchActivity lockscreenSearchActivity = this.activity;
                        // Only one view may be attached; a second attach is logged and dropped,
                        // leaving the current one in place.
                        if (lockscreenSearchActivity.webView == null) {
                            if (webView.getLayoutParams() == null) {
                                // Missing layout params come from the container, so the
                                // CoScrollLayoutParams cast below holds.
                                webView.setLayoutParams(lockscreenSearchActivity.scrollContainer.createChildLayoutParams());
                            }
                            lockscreenSearchActivity.scrollContainer.addView(webView);
                            lockscreenSearchActivity.webView = webView;
                            CoScrollLayoutParams layoutParams = (CoScrollLayoutParams) webView.getLayoutParams();
                            // The zero offsets, behavior 1 and focusability set here are reversed
                            // by removeWebView, which sets behavior 5 and drops focus.
                            layoutParams.setOffsets(0, 0);
                            layoutParams.setBehavior(1);
                            webView.setFocusable(true);
                            webView.setFocusableInTouchMode(true);
                            // The container becomes visible only after the view is in place;
                            // removeWebView hides it again.
                            lockscreenSearchActivity.scrollContainer.setVisibility(0);
                            break;
                        }
                        Logger2.warn("LockscreenSearchActivit", "attaching webview when one is already attached");
                        break;
                    case 2:
                        // Does nothing if no view is attached.
                        this.activity.removeWebView();
                        break;
                }
            }
        }

    @Override
    public final void startIntents(Intent[] intents) {
        // The activity's ActivityIntentStarter starts these, and their results arrive through the
        // activity's onActivityResult.
        this.activity.resultHandler.startIntents(intents);
    }

    @Override
    public final void setQuery(Query query) {
        String queryStringForSuggest = query.getQueryStringForSuggest();
        // The suggest string fills both text fields of the span state. The activity's layout holds
        // no search plate, so the field stays null there and the query is not shown.
        if (this.activity.searchPlate != null) {
            this.activity.searchPlate.setSpanState(new PlateSpanState(queryStringForSuggest, queryStringForSuggest, 0, 0, 0), true);
        }
    }
}
