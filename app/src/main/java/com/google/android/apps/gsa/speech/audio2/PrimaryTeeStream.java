/*
 * Primary reader over a Tee: reads come from the Tee's primary buffer, and a result of 0 is
 * reported as end of stream (-1).
 */
package com.google.android.apps.gsa.speech.audio2;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.audio.stream.BaseAudioInputStream;

import java.io.IOException;

class PrimaryTeeStream extends BaseAudioInputStream {

  private final Tee tee;

  PrimaryTeeStream(Tee tee) {
    this.tee = tee;
  }

  @Override
  public int read(byte[] targetBuffer, int byteOffset, int maxBytesToRead) {
    int result = this.tee.readPrimary(targetBuffer, byteOffset, maxBytesToRead);
    if (result == 0) {
      return -1;
    }
    return result;
  }

  @Override
  public void close() {
    // Removes track 0 and closes the Tee's track stream, logging errors rather than propagating
    // them. It then marks the Tee closed and wakes every thread waiting on its monitor.
    this.tee.remove(0);
    Tee tee = this.tee;
    try {
      tee.trackStream.close();
    } catch (IOException e) {
      String valueOf = String.valueOf(e);
      Logger2.error("Tee", new StringBuilder(String.valueOf(valueOf).length() + 33).append("IOException closing audio track: ").append(valueOf).toString());
    }
    synchronized (tee) {
      tee.closed = true;
      tee.notifyAll();
    }
  }
}
