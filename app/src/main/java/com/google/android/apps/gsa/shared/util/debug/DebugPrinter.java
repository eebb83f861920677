package com.google.android.apps.gsa.shared.util.debug;

import java.io.PrintWriter;

/** Writes lines of dump output: the parts of a line, each as String.valueOf gives it, then a line end. */
public final class DebugPrinter {
    private DebugPrinter() {}

    public static void println(PrintWriter printWriter, Object... parts) {
        for (Object part : parts) {
            printWriter.print(part);
        }
        printWriter.println();
    }
}
