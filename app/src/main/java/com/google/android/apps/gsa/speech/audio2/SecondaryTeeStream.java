/*
 * Reader for one numbered Tee track; reads and close are synchronized on the stream, and closing
 * detaches it from the Tee.
 */
package com.google.android.apps.gsa.speech.audio2;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.speech.audio.stream.BaseAudioInputStream;

class SecondaryTeeStream extends BaseAudioInputStream {

  private final int trackId;

  private Tee tee;

  SecondaryTeeStream(Tee tee, int trackId) {
    this.tee = tee;
    this.trackId = trackId;
  }

  @Override
  public synchronized int read(byte[] targetBuffer, int byteOffset, int maxBytesToRead) {
    try {
      GsaIOException gsaIOException;
      // After close() the Tee reference is null, so any later read fails with a GsaIOException
      // instead of reaching the Tee.
      if (this.tee == null) {
        gsaIOException = new GsaIOException("Secondary Tee stream closed.", 393239);
        throw gsaIOException;
      }
      int result = this.tee.read(this.trackId, targetBuffer, byteOffset, maxBytesToRead);
      // A 0 from the Tee is reported as end of stream.
      if (result == 0) {
        result = -1;
      }
      return result;
    } catch (Throwable th) {
      throw throwUnchecked(th);
    }
  }

  @Override
  public synchronized void close() {
    // Only the first close removes the track; later calls do nothing.
    if (this.tee != null) {
      this.tee.remove(this.trackId);
      this.tee = null;
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
