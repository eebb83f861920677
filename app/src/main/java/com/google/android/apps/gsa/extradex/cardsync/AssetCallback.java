package com.google.android.apps.gsa.extradex.cardsync;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;

/**
 * Takes one loaded card image: puts it, as a PNG asset under its URI, into the assets that the
 * syncer sends, and counts the syncer's asset latch down whether or not an image came.
 */
class AssetCallback implements ResultCallback {
    private final WearCardSyncer syncer;
    private final Object lock;
    private final DataMap assets;
    private final String uri;
    private final CountDownLatch latch;

    AssetCallback(WearCardSyncer syncer, Object lock, DataMap assets, String uri, CountDownLatch latch) {
        this.syncer = syncer;
        this.lock = lock;
        this.assets = assets;
        this.uri = uri;
        this.latch = latch;
    }

    @Override
    public final boolean onResult(Object image) {
        try {
            Bitmap bitmap = image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap() : null;
            if (bitmap == null) {
                Logger2.w("WearCardSyncerImpl", "No image loaded for %s", this.uri);
                return false;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            synchronized (this.lock) {
                this.assets.putAsset(this.uri, Asset.createFromBytes(out.toByteArray()));
            }
            return true;
        } finally {
            this.latch.countDown();
        }
    }
}
