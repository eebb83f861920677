/*
 * Single-method callback interface that receives ByteBuffer instances through accept.
 */
package com.google.android.apps.gsa.shared.io;

import java.nio.ByteBuffer;

public interface BufferConsumer {
  void accept(ByteBuffer byteBuffer);
}
