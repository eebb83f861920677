/*
 * Deletes one disk-cache file as a background task, queued by ImageLruCache when an index entry
 * leaves it. The delete's boolean result is ignored.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

import java.io.File;

class FileDeleteRunnable extends NamedRunnable {
    final File file;
    final ImageLruCache outer;

    FileDeleteRunnable(ImageLruCache imageLruCache, String str, int i, int i2, File file) {
        super(str, i, i2);
        this.outer = imageLruCache;
        this.file = file;
    }

    @Override
    public void run() {
        this.file.delete();
    }
}
