// Stand-in for Guava's io Files (obfuscated name com.google.common.d.w), the member its one caller uses.
package com.google.common.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class w {
    private w() {}

    /** Writes bytes to file, replacing what it held. */
    public static void a(byte[] bytes, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
