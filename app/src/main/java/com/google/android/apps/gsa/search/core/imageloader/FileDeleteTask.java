/*
 * Deletes a batch of files as one background task, as queued by StorageImageLoader.clearCache. The
 * boolean result of each delete is ignored, so a failed delete passes silently.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

import java.io.File;

class FileDeleteTask extends NamedRunnable {
    final File[] files;
    final StorageImageLoader outer;

    FileDeleteTask(StorageImageLoader storageImageLoader, String str, int i, int i2, File[] fileArr) {
        super(str, i, i2);
        this.outer = storageImageLoader;
        this.files = fileArr;
    }

    @Override
    public void run() {
        for (File file : this.files) {
            file.delete();
        }
    }
}
