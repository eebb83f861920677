package com.google.android.apps.gsa.filestore;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.base.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Executor;

/**
 * Keeps blobs of bytes in files of one directory, one file per key. Every operation runs on the
 * given executor in the order it was asked for, so a serial executor sees each write before a
 * later read. A file is replaced whole: the bytes go to a temporary file that is then renamed.
 */
public class FileStore {
    private static final String TAG = "FileStore";
    private final File directory;
    private final Executor executor;

    public FileStore(File directory, Executor executor) {
        this.directory = directory;
        this.executor = executor;
    }

    /** Hands the stored bytes, or null when there are none or they cannot be read, to the reader. */
    public void read(final String key, final Function reader) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                reader.apply(readNow(key));
            }
        });
    }

    /**
     * Hands the stored bytes (null when there are none) to the updater and stores what it returns;
     * a null result leaves the file as it is.
     */
    public void update(final String key, final Function updater) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                byte[] updated = (byte[]) updater.apply(readNow(key));
                if (updated != null) {
                    writeNow(key, updated);
                }
            }
        });
    }

    public void write(final String key, final byte[] data) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                writeNow(key, data);
            }
        });
    }

    public void delete(final String key) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = fileFor(key);
                if (file.exists() && !file.delete()) {
                    Logger2.w(TAG, "Could not delete %s", key);
                }
            }
        });
    }

    private File fileFor(String key) {
        return new File(this.directory, key);
    }

    private byte[] readNow(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            Logger2.e(TAG, e, "Could not read %s", key);
            return null;
        }
    }

    private void writeNow(String key, byte[] data) {
        if (!this.directory.isDirectory() && !this.directory.mkdirs()) {
            Logger2.w(TAG, "Could not make %s", this.directory);
            return;
        }
        File temp = new File(this.directory, key + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(data);
        } catch (IOException e) {
            Logger2.e(TAG, e, "Could not write %s", key);
            return;
        }
        if (!temp.renameTo(fileFor(key))) {
            Logger2.w(TAG, "Could not replace %s", key);
        }
    }
}
