// Stand-in for Play services' client library (com.google.android.gms.common.util.IOUtils).
package com.google.android.gms.common.a;

import java.io.Closeable;
import java.io.IOException;

public final class b {
    private b() {
    }

    /** Closes, ignoring any failure. */
    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
