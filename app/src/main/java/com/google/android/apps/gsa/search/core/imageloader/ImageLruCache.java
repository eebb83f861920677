/*
 * Tracks which URI hashes have a file in the disk cache, up to 50, storing each hash as both key
 * and value. Removing an entry queues deletion of its file.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import android.util.LruCache;

import java.io.File;

class ImageLruCache extends LruCache {
    final StorageImageLoader outer;

    @Override
    protected void entryRemoved(boolean z, Object obj, Object obj2, Object obj3) {
        Integer num = (Integer) obj2;
        // Re-putting the same hash keeps the file; an eviction passes a null new value and so
        // triggers deletion.
        if (!num.equals((Integer) obj3)) {
            String num2 = num.toString();
            synchronized (this.outer.mLock) {
                File[] listFiles = this.outer.cacheDir.listFiles(new PrefixFilenameFilter(num2));
                if (listFiles != null && listFiles.length > 0) {
                    File file = listFiles[0];
                    this.outer.taskRunner.runNonUiTask(new FileDeleteRunnable(this, "StorageImageLoader#deleteCallback", 2, 8, file));
                }
            }
        }
    }

    ImageLruCache(StorageImageLoader storageImageLoader, int i) {
        super(i);
        this.outer = storageImageLoader;
    }

    final Integer cacheItem(Integer num) {
        return (Integer) put(num, num);
    }
}
