package com.google.android.apps.gsa.shared.util;

import java.nio.charset.StandardCharsets;

/** Conversions between text and bytes. */
public final class ByteUtils {
  private ByteUtils() {}

  /** The UTF-8 bytes of the string. */
  public static byte[] toBytes(String string) {
    return string.getBytes(StandardCharsets.UTF_8);
  }
}
