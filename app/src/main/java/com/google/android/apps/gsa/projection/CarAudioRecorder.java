package com.google.android.apps.gsa.projection;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

/** Records audio from the car. */
public interface CarAudioRecorder {

  /**
   * Streams car audio into the provided output stream.
   *
   * <p>This method is called on a background thread.
   *
   * @throws java.io.IOException if there is an issue while writing to the stream.
   */
  void write(ParcelFileDescriptor.AutoCloseOutputStream stream) throws IOException;

  /** Returns whether the recorder has been closed. */
  boolean isClosed();

  /** Stops audio recording. */
  void stop();

  /** Closes any underlying resources. */
  void close();
}
