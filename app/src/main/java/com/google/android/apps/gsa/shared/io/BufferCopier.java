package com.google.android.apps.gsa.shared.io;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BufferCopier {

  // Copies as many bytes as fit into dest and returns how many were copied.
  public static int copyBytes(ByteBuffer source, ByteBuffer dest) {
    int clampedLimit = source.limit();
    try {
      int byteCount = Math.min(dest.remaining(), source.remaining());
      ((Buffer) source).limit(source.position() + byteCount);
      dest.put(source);
      return byteCount;
    } finally {
      ((Buffer) source).limit(clampedLimit);
    }
  }
}
