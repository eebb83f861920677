/*
 * Wraps another image loader with an optional disk cache of WebP files in an "images" folder under
 * the app cache, keyed by URI hash. When config flag 384 is on, each request is wrapped in a
 * CachedImageTask. Its callback either saves the delegate's drawable or, when none arrives, reads
 * a cached file back. An ImageLruCache of up to 50 hashes indexes the files, and its removals
 * delete them. mLock guards cacheDir, the index and disk access; ensureCacheDir sets cacheDir
 * lazily and must run before files are saved.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.ImageRequest;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class StorageImageLoader extends ImageLoader {
    private final ImageLoader delegate;
    /**
     * CacheCallbackRunnable and ImageLruCache synchronize on this same lock, so disk reads, writes
     * and index changes never interleave.
     */
    final Object mLock = new Object();
    private final GsaConfigFlags configFlags;
    private final Context mContext;
    /**
     * Null until ensureCacheDir succeeds; it is reset to null if the folder is not a directory.
     */
    File cacheDir;
    final TaskRunnerNonUi taskRunner;
    final ImageLruCache memoryCache = new ImageLruCache(this, 50);

    public StorageImageLoader(Context context, ImageLoader imageLoader, GsaConfigFlags gsaConfigFlags, TaskRunnerNonUi taskRunnerNonUi) {
        this.mContext = context;
        this.delegate = imageLoader;
        this.configFlags = gsaConfigFlags;
        this.taskRunner = taskRunnerNonUi;
    }

    @Override
    public final ImageRequest fetch(Uri uri, boolean shouldComposite) {
        // Plain fetches never write to disk; only load with shouldStore true saves results.
        return load(uri, shouldComposite, false);
    }

    public final ImageRequest load(Uri uri, boolean shouldComposite, boolean shouldStore) {
        ImageRequest cachedImageTask;
        // With the flag off, the delegate's request is returned as is and the disk cache is
        // bypassed entirely.
        if (this.configFlags.getBoolean(384)) {
            cachedImageTask = new CachedImageTask(this, this.delegate.fetch(uri, shouldComposite), shouldStore, uri);
        } else {
            cachedImageTask = this.delegate.fetch(uri, shouldComposite);
        }
        return cachedImageTask;
    }

    @Override
    public final void clearCache() {
        this.delegate.clearCache();
        synchronized (this.mLock) {
            // Eviction queues single-file deletes through ImageLruCache; the folder listing below
            // also covers files the index did not hold.
            this.memoryCache.evictAll();
            if (this.cacheDir != null) {
                File[] listFiles = this.cacheDir.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    // Deletion runs on the non-UI runner, so files may still exist briefly after
                    // clearCache returns.
                    this.taskRunner.runNonUiTask(new FileDeleteTask(this, "StorageImageLoader#deleteCallback", 2, 8, listFiles));
                }
            }
        }
    }

    @Override
    public final boolean canHandle(Uri uri) {
        return this.delegate.canHandle(uri);
    }

    /**
     * CacheCallbackRunnable calls this while holding mLock; ensureCacheDir takes the same lock
     * again, which Java's reentrant monitors allow.
     */
    final void saveToDisk(Uri uri, Drawable drawable) {
        ensureCacheDir();
        // Only a BitmapDrawable can be compressed; any other drawable is skipped without a log.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            int hashCode = uri.hashCode();
            String cacheFileFor = cacheFileFor(hashCode);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(cacheFileFor);
                // The bitmap is written as WebP at quality 90 to the cache folder plus the decimal
                // hash, for example images/-1234567.
                bitmapDrawable.getBitmap().compress(Bitmap.CompressFormat.WEBP, 90, fileOutputStream);
                // cacheItem returns the previous value, so a log line appears only when a hash is
                // indexed for the first time.
                if (this.memoryCache.cacheItem(Integer.valueOf(hashCode)) == null) {
                    Logger2.debug("StorageImageLoader", "Saved %s", uri);
                }
            } catch (Exception e) {
                Logger2.error("StorageImageLoader", e, "Failed to create image file", new Object[0]);
            } finally {
                closeQuietly(fileOutputStream);
            }
        }
    }

    final Drawable readFromDisk(Uri uri) {
        // Returns null when the folder is not set up, without trying to create it.
        if (this.cacheDir == null) {
            return null;
        }
        String cacheFileFor = cacheFileFor(uri.hashCode());
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(cacheFileFor);
            // An undecodable file makes decodeStream return null, which yields a drawable with no
            // bitmap rather than null.
            BitmapDrawable bitmapDrawable = new BitmapDrawable(this.mContext.getResources(), BitmapFactory.decodeStream(fileInputStream));
            return bitmapDrawable;
        } catch (Exception e) {
            Logger2.error("StorageImageLoader", e, "Failed to read image file", new Object[0]);
            return null;
        } finally {
            closeQuietly(fileInputStream);
        }
    }

    /**
     * Close errors are logged and swallowed, so they cannot replace the caller's result.
     */
    private final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger2.error("StorageImageLoader", e, "Failed to properly close image file", new Object[0]);
            }
        }
    }

    private final String cacheFileFor(int i) {
        // Locale.ENGLISH keeps %d in ASCII digits, which Integer.parseInt in ensureCacheDir can
        // read back.
        return String.format(Locale.ENGLISH, "%s/%d", new Object[]{this.cacheDir.getPath(), Integer.valueOf(i)});
    }

    /**
     * Rebuilds the index from the file names on the first successful setup, so files already in
     * the folder count as cached.
     */
    final void ensureCacheDir() {
        synchronized (this.mLock) {
            if (this.cacheDir == null) {
                this.cacheDir = new File(this.mContext.getCacheDir(), "images");
                if (!this.cacheDir.exists()) {
                    this.cacheDir.mkdirs();
                }
                if (this.cacheDir.isDirectory()) {
                    this.memoryCache.evictAll();
                    // If the folder holds more than 50 files, indexing evicts the oldest-inserted
                    // hashes, and their files are queued for deletion.
                    for (File file : this.cacheDir.listFiles()) {
                        try {
                            this.memoryCache.cacheItem(Integer.valueOf(Integer.parseInt(file.getName())));
                        } catch (NumberFormatException e) {
                            Logger2.error("StorageImageLoader", e, "Failed to parse filename as int: %s", file.getName());
                        }
                    }
                } else {
                    Logger2.warn("StorageImageLoader", "Image cache folder is not created or not directory.");
                    // Resetting to null lets a later call try the setup again.
                    this.cacheDir = null;
                }
            }
        }
    }
}
