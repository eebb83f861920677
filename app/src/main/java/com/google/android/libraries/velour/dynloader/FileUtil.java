package com.google.android.libraries.velour.dynloader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File utility functions.
 */
public final class FileUtil {

    private FileUtil() { }

    /**
     * Tries a rename first; if it fails, copies into dest and deletes the source. Equal paths are
     * rejected up front because clearing dest would delete the source itself.
     */
    public static File move(File source, File dest) throws IOException {
        if (source.equals(dest)) {
            throw new IllegalArgumentException("Source and destination must be different: "+source);
        }
        deleteExistingFile(dest);
        ensureDirectory(dest.getParentFile());
        boolean success = source.renameTo(dest);
        if (success) {
            return dest;
        } else {
            if (source.equals(dest)) {
                throw new IllegalArgumentException("Source and destination must be different: "+source);
            }
            deleteExistingFile(dest);
            // copyStreamToFile closes the FileInputStream, so it is not left open on either path.
            dest = copyStreamToFile(new FileInputStream(source), dest);
            if (!source.delete()) {
                throw new IOException("Could not delete source file '" + source.getName() + "'.");
            }
            return dest;
        }
    }

    /**
     * Creates a directory and verifies it was created. Will throw an
     * {@link IOException} if the directory is null or if a file already exists where the
     * directory should go.
     * @throws IOException
     */
    public static synchronized void ensureDirectory(File directory) throws IOException {
        if (directory == null) {
            throw new IOException("Directory was null");
        }
        if (directory.exists()) {
            if (!directory.isDirectory()) {
                throw new IOException(directory + " exists, but is not a directory");
            }
        } else {
            // mkdirs returns false if the directory appeared in the meantime, so isDirectory is
            // checked again before failing.
            if (!directory.mkdirs() && !directory.isDirectory()) {
                throw new IOException("Can not create directory " + directory);
            }
        }
    }

    public static File copyAsset(Context context, String assetPath, File dest) throws IOException {
        return copyStreamToFile(context.getAssets().open(assetPath), dest);
    }

    /**
     * Copies data from {@code from} to {@code dest}, and closes the {@code from} stream
     * automatically.
     */
    public static File copyStreamToFile(InputStream from, File dest) throws IOException {
        FileOutputStream out = null;
        try {
            ensureDirectory(dest.getParentFile());
            // An existing file that cannot be removed fails here with an IOException instead of
            // being written over.
            deleteExistingFile(dest);
            out = new FileOutputStream(dest);
            copyStream(from, out);
        } finally {
            // Both streams are closed even when the copy throws; exceptions from close are
            // ignored.
            closeQuietly(from);
            closeQuietly(out);
        }
        return dest;
    }

    public static void extractFileFromZip(ZipFile zip, String fileName, File dest)
            throws IOException {
        InputStream in = null;
        try {
            ZipEntry entry = zip.getEntry(fileName);
            in = zip.getInputStream(entry);
            copyStreamToFile(in, dest);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Copy data from {@code from} to {@code to} without closing any streams associated with the data
     * movement
     *
     * @return the number of bytes written
     * @throws IOException
     */
    public static long copyStream(InputStream from, OutputStream to) throws IOException {
        if (from == null || to == null) {
            throw new IOException("copyStream: from (" + from + ") or to (" + to + ") null.");
        }

        long bytesWritten = 0;
        // Copies in 4096-byte chunks. For example, a 10000-byte stream is read as 4096 + 4096 +
        // 1808 bytes, and 10000 is returned.
        byte[] buffer = new byte[4096];
        while (true) {
            int bytesRead = from.read(buffer);
            if (bytesRead == -1) {
                return bytesWritten;
            }
            to.write(buffer, 0, bytesRead);
            bytesWritten += bytesRead;
        }
    }

    private static void deleteExistingFile(File dest) throws IOException {
        if (dest.exists() && !dest.delete()) {
            throw new IOException("Could not delete existing dest file '" + dest.getName() + "'");
        }
    }

    /**
     * Returns true if the exception is likely caused by not having any free space.
     */
    public static boolean isNoSpaceError(IOException e) {
        // Walks the cause chain only while each cause is an IOException. An ENOSPC message behind
        // any other exception type is not found.
        while (e != null) {
            String msg = e.getMessage();
            if (msg != null && msg.contains("ENOSPC")) {
                return true;
            }
            if (e.getCause() instanceof IOException) {
                e = (IOException) e.getCause();
            } else {
                break;
            }
        }
        return false;
    }

    /**
     * Lists files in a directory, or returns an empty list if they do not exist, or there is an IO
     * error while listing them.
     */
    public static List listFilesOrEmpty(File dir) {
        // A null, missing or non-directory path yields an empty list. Neither returned list can
        // grow, so callers must not add to it.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return Collections.emptyList();
        }

        // listFiles returns null on an I/O error, which also maps to an empty list.
        File[] files = dir.listFiles();
        if (files != null) {
            return Arrays.asList(files);
        }

        return Collections.emptyList();
    }

    /**
     * Recursively deletes dir and everything under it.
     *
     * @return true if dir itself was deleted, or false otherwise
     */
    public static boolean deleteRecursively(File dir) {
        // Failures on children are ignored. The result reflects only dir itself, so it is false
        // when leftover children keep dir from being removed. isDirectory follows symbolic links,
        // so for a link to a directory the target's children are deleted.
        if (dir != null) {
            if (dir.isDirectory()) {
                File[] children = dir.listFiles();
                if (children != null) {
                    for (File child : children) {
                        deleteRecursively(child);
                    }
                }
            }

            if (dir.delete()) {
                return true;
            }
        }
        return false;
    }

    /**
     * ACTION_DEVICE_STORAGE_LOW is sticky. Registering a null receiver returns the current sticky
     * intent, which is non-null only while storage is low.
     */
    public static boolean isStorageLow(Context context) {
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW))
                != null;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) { }
        }
    }

    public static void closeZipQuietly(ZipFile zip) {
        if (zip != null) {
            try {
                zip.close();
            } catch (IOException ignored) { }
        }
    }
}
