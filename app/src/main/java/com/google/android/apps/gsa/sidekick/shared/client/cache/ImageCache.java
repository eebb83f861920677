/*
 * Image loader that removes duplicate remote bitmap fetches: while a key is pending, request
 * returns one shared BitmapRequest for it, and that BitmapRequest removes itself once it has
 * delivered. pendingRequests is guarded by lock, which BitmapRequest also takes.
 */
package com.google.android.apps.gsa.sidekick.shared.client.cache;

import com.google.common.collect.Maps;
import android.content.res.Resources;
import android.net.Uri;

import com.google.android.apps.gsa.search.shared.image.ImageRequestKey;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.ImageRequest;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class ImageCache extends ImageLoader
{
    final Map pendingRequests;
    /**
     * Read by BitmapRequest.fetchBitmap; while it is true, fetches are skipped rather than queued.
     */
    boolean mPaused;
    final Object lock;
    final TaskRunner uiRunner;
    final Resources mResources;
    final NowRemoteClient remoteClient;
    
    public ImageCache(final TaskRunner uiRunner, final Resources mResources, final NowRemoteClient remoteClient) {
        super();
        this.lock = new Object();
        this.pendingRequests = Maps.newHashMap();
        this.mPaused = false;
        this.uiRunner = uiRunner;
        this.mResources = mResources;
        this.remoteClient = remoteClient;
    }
    
    @Override
    public final ImageRequest request(final Uri uri, final boolean b) {
        synchronized (this.lock) {
            // Lookup relies on ImageRequestKey equality; no fetch starts here, only when a
            // callback is added to the returned request.
            final ImageRequestKey set = new ImageRequestKey(uri, b);
            BitmapRequest bitmapRequest = (BitmapRequest)this.pendingRequests.get(set);
            if (bitmapRequest == null) {
                bitmapRequest = new BitmapRequest(this, set);
                this.pendingRequests.put(set, bitmapRequest);
            }
            return bitmapRequest;
        }
    }
    
    public final void refreshAll() {
        synchronized (this.lock) {
            final Iterator<BitmapRequest> iterator = ((Collection<BitmapRequest>)this.pendingRequests.values()).iterator();
            while (iterator.hasNext()) {
                // Resends every pending fetch, including ones skipped earlier while paused or with
                // no remote API; holding the lock keeps BitmapRequest.run from removing entries
                // during the iteration.
                iterator.next().fetchBitmap();
            }
        }
    }
    
    @Override
    public final void clearCache() {
    }
    
    @Override
    public final boolean isCacheable(final Uri uri) {
        return true;
    }
}
