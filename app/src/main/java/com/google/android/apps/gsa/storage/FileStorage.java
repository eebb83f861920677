package com.google.android.apps.gsa.storage;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Small named blobs kept as files in one folder. A read or write of more than maxSize bytes fails;
 * a write goes to a temporary file first, so a failed write leaves the old blob in place.
 */
public class FileStorage implements LogStore {
    private static final String TAG = "FileStorage";
    private final File dir;

    public FileStorage(File dir) {
        this.dir = dir;
    }

    /** The blob's bytes, or null when it is missing, larger than maxSize or cannot be read. */
    public synchronized byte[] read(String name, int maxSize) {
        File file = new File(this.dir, name);
        if (!file.isFile()) {
            return null;
        }
        if (file.length() > maxSize) {
            Log.w(TAG, "File too large: " + name);
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            Log.w(TAG, "Cannot read " + name, e);
            return null;
        }
    }

    /** Whether the blob was written; one larger than maxSize is not. */
    public synchronized boolean write(String name, byte[] data, int maxSize) {
        if (data.length > maxSize) {
            Log.w(TAG, "Data too large for " + name);
            return false;
        }
        this.dir.mkdirs();
        File tmp = new File(this.dir, name + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
            out.getFD().sync();
        } catch (IOException e) {
            Log.w(TAG, "Cannot write " + name, e);
            tmp.delete();
            return false;
        }
        return tmp.renameTo(new File(this.dir, name));
    }

    public synchronized boolean delete(String name) {
        return new File(this.dir, name).delete();
    }
}
