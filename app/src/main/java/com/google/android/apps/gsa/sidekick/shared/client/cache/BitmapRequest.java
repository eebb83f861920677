/*
 * Tracks one image fetch for an ImageCache key and passes its result to every registered callback.
 * Each addCallback asks the remote API for the bitmap, with this object as the listener.
 * onBitmapLoaded stores the bitmap and posts run to the UI runner. run wraps the bitmap in a
 * BitmapDrawable, notifies the callbacks and then drops this request from the owner's
 * pendingRequests, so a later request for the same key starts over.
 */
package com.google.android.apps.gsa.sidekick.shared.client.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.apps.gsa.search.shared.image.ImageRequestKey;
import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.android.apps.gsa.shared.util.ImageRequest;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;
import com.google.android.sidekick.shared.remoteapi.RemoteRequest;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

class BitmapRequest extends RemoteRequest implements UiRunnable, ImageRequest
{
    private Bitmap mBitmap;
    private final ImageRequestKey request;
    private Drawable mDrawable;
    final ImageCache owner;
    final List callbacks;
    
    BitmapRequest(final ImageCache owner, final ImageRequestKey request) {
        super();
        this.callbacks = Lists.newArrayListWithCapacity(1);
        this.owner = owner;
        this.request = request;
    }
    
    @Override
    public final boolean hasResult() {
        // False until run builds a drawable; a null bitmap leaves it false even though the
        // callbacks were still notified, with null.
        return this.mDrawable != null;
    }
    
    @Override
    public final Object getResult() {
        return this.mDrawable;
    }
    
    @Override
    public final void addCallback(final ResultCallback imageCallback) {
        this.callbacks.add(imageCallback);
        // Each added callback sends a fresh remote request, even if one is already outstanding for
        // this key.
        this.fetchBitmap();
    }
    
    final void fetchBitmap() {
        // Nothing is sent while the cache is paused or the remote API is null;
        // ImageCache.refreshAll can resend later.
        if (!this.owner.mPaused) {
            final NowRemoteClient remoteClient = this.owner.remoteClient;
            final Uri request = this.request.mUri;
            final GoogleNowRemoteApi remoteApi = remoteClient.getRemoteApi();
            if (remoteApi != null) {
                try {
                    remoteApi.requestBitmap(request, true, this);
                }
                catch (Exception ex) {
                    // Failures are logged and swallowed, so the callbacks stay registered with no
                    // result until a later fetch succeeds.
                    Logger2.logError("NowRemoteClient", ex, "Error making blocking bitmap request", new Object[0]);
                }
            }
        }
    }
    
    @Override
    public final void onBitmapLoaded(final Bitmap mBitmap) {
        this.mBitmap = mBitmap;
        // Hands off to the UI runner because notifyCallbacks requires the main thread.
        this.owner.uiRunner.runUiTask(this);
    }
    
    @Override
    public void run() {
        this.mDrawable = ((this.mBitmap == null) ? null : new BitmapDrawable(this.owner.mResources, this.mBitmap));
        this.notifyCallbacks();
        final ImageCache owner = this.owner;
        synchronized (owner.lock) {
            // Uses the owner's lock, the same one that request and refreshAll hold while they
            // touch this map.
            owner.pendingRequests.remove(this.request);
        }
    }
    
    @Override
    public final void removeCallback(final ResultCallback imageCallback) {
        // Only stops notification; a remote request already sent is not cancelled.
        this.callbacks.remove(imageCallback);
    }
    
    private final void notifyCallbacks() {
        DatabaseUtil.checkMainThread();
        final Iterator<ResultCallback> iterator = ((List<ResultCallback>)this.callbacks).iterator();
        while (iterator.hasNext()) {
            iterator.next().onImageLoaded(this.mDrawable);
        }
    }
}
