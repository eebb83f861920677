package com.google.android.apps.gsa.shared.util;

/**
 * A loaded image that may arrive later: each callback added gets the drawable (or null where the
 * load failed) once it is there.
 */
public interface ImageRequest {
    void addCallback(ResultCallback callback);

    /** Drops a callback that no longer wants the image. */
    void removeCallback(ResultCallback callback);

    /** Whether the load has ended. */
    boolean hasResult();

    /** The drawable, or null while there is none. */
    Object getResult();
}
