/*
 * Results page stages; WebViewRenderState.setState limits which transitions happen.
 */
package com.google.android.apps.gsa.search.core.state;

public enum WebViewState {
    IDLE,
    COMMITTED,
    LOADING,
    LOADED,
    ERROR
}
