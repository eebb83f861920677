/*
 * Applies the result of an image load to a WebImageView. A non-null drawable gets the view's
 * auto-mirror setting and is set on the view, followed by onDrawableSet. A null result hides the
 * view when hideWhenEmpty is set. In either case the view's pending request is cleared and its
 * drawable listener, if any, hears the outcome.
 */
package com.google.android.apps.gsa.now.shared.ui;

import android.graphics.drawable.Drawable;
import android.os.Build;

import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;

import java.lang.ref.WeakReference;

public class WebImageDrawableCallback implements ResultCallback {
    /**
     * Weak so that a load still in flight does not keep the view reachable; if the view is gone,
     * the result is dropped but true is still returned.
     */
    private final WeakReference viewRef;

    protected WebImageDrawableCallback(WebImageView webImageView) {
        this.viewRef = new WeakReference(webImageView);
    }

    @Override
    public final boolean onResult(Object result) {
        Drawable drawable = (Drawable) result;
        DatabaseUtil.checkMainThread();
        WebImageView webImageView = (WebImageView) this.viewRef.get();
        if (webImageView != null) {
            DatabaseUtil.checkMainThread();
            if (drawable != null) {
                if (Build.VERSION.SDK_INT >= 19) {
                    drawable.setAutoMirrored(webImageView.autoMirror);
                }
                webImageView.setImageDrawable(drawable);
                webImageView.onDrawableSet();
            } else if (webImageView.hideWhenEmpty) {
                webImageView.setVisibility(8);
            }
            webImageView.pendingRequest = null;
            if (webImageView.drawableListener != null) {
                webImageView.drawableListener.onDrawableLoaded(drawable);
            }
        }
        return true;
    }
}
