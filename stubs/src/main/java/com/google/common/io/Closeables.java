// Stand-in for Guava's com.google.common.io.Closeables.
package com.google.common.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Closeables {
    private static final Logger logger = Logger.getLogger(Closeables.class.getName());

    private Closeables() {}

    /** Closes closeable if not null; with swallowIOException an IOException is logged, not thrown. */
    public static void close(Closeable closeable, boolean swallowIOException) throws IOException {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            if (!swallowIOException) throw e;
            logger.log(Level.WARNING, "IOException thrown while closing Closeable.", e);
        }
    }

    public static void closeQuietly(InputStream inputStream) {
        closeQuietly((Closeable) inputStream);
    }

    public static void closeQuietly(Reader reader) {
        closeQuietly((Closeable) reader);
    }

    /** Kept for callers that close other kinds of Closeable quietly. */
    public static void closeQuietly(Closeable closeable) {
        try {
            close(closeable, true);
        } catch (IOException impossible) {
            throw new AssertionError(impossible);
        }
    }
}
