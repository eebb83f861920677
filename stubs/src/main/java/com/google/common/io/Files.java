// Stand-in for Guava's io Files, the member its one caller uses.
package com.google.common.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Files {
    private Files() {}

    /** Writes bytes to file, replacing what it held. */
    public static void write(byte[] bytes, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
