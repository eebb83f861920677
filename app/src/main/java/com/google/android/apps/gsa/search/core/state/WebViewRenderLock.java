/*
 * Empty class; WebViewRenderState creates one instance in its constructor.
 */
package com.google.android.apps.gsa.search.core.state;

public class WebViewRenderLock {
}
