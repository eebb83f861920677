/*
 * Serves network images as file descriptors backed by the app cache directory. openFile accepts
 * only the "icon" path on its authority, reads the target address from the "url" query parameter,
 * and returns a cached copy younger than twelve hours or fetches the bytes with UrlFetcher, writes
 * them to the cache and opens that file. Setup and injection happen on the first getType or
 * openFile through ensureInitialized, and deleteStaleFiles sweeps old cache files. query, insert,
 * delete and update always throw.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.search.core.fetch.UrlFetcher;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.libraries.clock.Clock;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import dagger.Lazy;

public class NetworkImageLoaderContentProvider extends ContentProvider {
    Clock clock;
    /**
     * Uptime of the last stale-file sweep, or -1 once initialized and not yet swept.
     */
    public long lastCleanupMillis;
    private Context mContext;
    private boolean mInitialized;
    private UriMatcher uriMatcher;
    Lazy routingHttpEngineLazy;
    private UrlFetcher urlFetcher;

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Synchronized so threads calling in together initialize and inject once; onCreate does none
     * of this, so every entry point must call it first.
     */
    final synchronized void ensureInitialized() {
        if (!this.mInitialized) {
            this.uriMatcher = new UriMatcher(-1);
            this.uriMatcher.addURI("com.google.android.googlequicksearchbox.NetworkImageLoaderContentProvider", "icon", 1);
            this.mContext = getContext();
            // Injection must precede openCachedFile, which reads clock and routingHttpEngineLazy.
            ComponentLocator.get(this.mContext.getApplicationContext(), ProviderInjector.class).inject(this);
            this.lastCleanupMillis = -1;
            this.mInitialized = true;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        ensureInitialized();
        // Only the icon path matches code 1; any other URI gets a null type.
        switch (this.uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.item/fetchCode";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String str) {
        try {
            ensureInitialized();
            if (this.uriMatcher.match(uri) == 1) {
                return openCachedFile(uri);
            }
            String valueOf = String.valueOf(uri);
            throw new IllegalArgumentException(new StringBuilder(String.valueOf(valueOf).length() + 13).append("Unknown URI: ").append(valueOf).toString());
        } catch (NullPointerException e) {
            Logger2.logError("NetworkImageLoaderConte", e, "Error fetching file: %s mode: %s", uri.toString(), str);
            throw e;
        }
    }

    private final ParcelFileDescriptor openCachedFile(Uri uri) {
        ParcelFileDescriptor open;
        ensureInitialized();
        DatabaseUtil.assertInitialized();
        File cacheDir = this.mContext.getCacheDir();
        Uri parse = Uri.parse(uri.getQueryParameter("url"));
        String valueOf = String.valueOf(parse.getHost());
        String valueOf2 = String.valueOf(parse.getEncodedPath());
        // The cache key is host plus encoded path, without scheme or query, so host "h" and path
        // "/a.png" give "h/a.png" before Base64; a missing host yields the text "null".
        valueOf2 = valueOf2.length() != 0 ? valueOf.concat(valueOf2) : new String(valueOf);
        valueOf = String.valueOf("networkimageloader_");
        valueOf2 = String.valueOf(Base64.encodeToString(valueOf2.getBytes(), 8));
        String concat = valueOf2.length() != 0 ? valueOf.concat(valueOf2) : new String(valueOf);
        long uptimeMillis = this.clock.uptimeMillis();
        long currentTimeMillis = this.clock.currentTimeMillis();
        // The sweep span, 43210000 ms, is 10 s longer than the twelve-hour freshness window. With
        // lastCleanupMillis at -1, the first sweep runs only once uptime exceeds 43209999 ms;
        // after that, at most once per span of uptime.
        if (uptimeMillis - this.lastCleanupMillis > 43210000) {
            // The cutoff is wall-clock time, while the sweep interval uses uptime.
            deleteStaleFiles(cacheDir, currentTimeMillis - 43210000);
            this.lastCleanupMillis = uptimeMillis;
        }
        File file = new File(cacheDir, concat);
        // A cached copy younger than twelve hours is served without fetching again.
        if (file.exists() && file.lastModified() >= currentTimeMillis - 43200000) {
            try {
                open = ParcelFileDescriptor.open(file, 268435456);
            } catch (FileNotFoundException e) {
                Logger2.logError("NetworkImageLoaderConte", e, "Failed to open file %s", concat);
                return null;
            }
        } else {
            // Created on the first cache miss and reused for later fetches.
            if (this.urlFetcher == null) {
                this.urlFetcher = new UrlFetcher((RoutingHttpEngine) this.routingHttpEngineLazy.get(), 18);
            }
            byte[] bArr = (byte[]) this.urlFetcher.fetch(parse, false);
            if (bArr == null) {
                // A failed fetch writes nothing and the caller gets null.
                return null;
            }
            try {
                Files.write(bArr, file);
                try {
                    open = ParcelFileDescriptor.open(file, 268435456);
                } catch (FileNotFoundException e) {
                    Logger2.logError("NetworkImageLoaderConte", e, "Failed to open file %s", concat);
                    return null;
                }
            } catch (IOException e) {
                Logger2.logError("NetworkImageLoaderConte", e, "Failed to write bytes to file %s", file);
                // Deleting the partial file matters: its new modification time would otherwise let
                // the freshness check serve it for twelve hours.
                file.delete();
                return null;
            }
        }
        return open;
    }

    /**
     * Returns -1 for a null or non-directory argument, 0 when listFiles yields null, else the
     * count of matching files it tried to delete.
     */
    protected final int deleteStaleFiles(File file, long j) {
        int i = 0;
        if (file == null || !file.isDirectory()) {
            return -1;
        }
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            int length = listFiles.length;
            int i2 = 0;
            while (i < length) {
                File file2 = listFiles[i];
                // Only regular files older than the cutoff and carrying this class's cache prefix
                // are touched, leaving other cache entries alone.
                if (file2.isFile() && file2.lastModified() < j && file2.getName().startsWith("networkimageloader_")) {
                    file2.delete();
                    // Counted whether or not delete succeeds.
                    i2++;
                }
                i++;
            }
            i = i2;
        }
        return i;
    }
}
