package com.google.android.apps.gsa.shared.util;

import java.io.IOException;

/**
 * Supplies a value that may not be there yet: get() waits for it, on a worker thread, and throws
 * the error that kept it from coming.
 */
public interface BlockingSupplier<T> {
    T get() throws IOException, InterruptedException;
}
