package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.googlequicksearchbox.R;

class WebViewRenderState$1 extends SearchError {

    final WebViewRenderState webViewRenderState;

    WebViewRenderState$1(WebViewRenderState webViewRenderState, Query query, int i) {
        super(query, i);
        this.webViewRenderState = webViewRenderState;
    }

    @Override // com.google.android.apps.gsa.search.shared.actions.errors.SearchError
    public final int getErrorMessageResId(int i) {
        // Codes 1 and 2 both map to the webview-not-loaded message. Any other code falls back to
        // the SearchError default.
        switch (i) {
            case 1:
            case 2:
                return R.string.webview_not_loaded_error;
            default:
                return super.getErrorMessageResId(i);
        }
    }
}
