// Stand-in for Guava's com.google.common.base.Charsets.
package com.google.common.base;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Only ISO_8859_1 is defined; Guava's Charsets also has UTF_8 and others.
 */
public final class Charsets {
    private Charsets() {}

    public static final Charset ISO_8859_1 = StandardCharsets.ISO_8859_1;
}
