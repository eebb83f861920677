/*
 * Turns a compressed audio stream into a sequence of S3 audio requests, one per fixed-size chunk.
 * The public constructor wraps the raw stream for the given encoding and sizes one byte buffer
 * once, either from flags or, for encoding 9 with its flag on, from a table keyed by the device's
 * network type. Each next() call refills that same buffer and passes it to decodeFrame, which
 * subclasses may override. End of stream or a read error closes the input, and from then on next()
 * only returns null.
 */
package com.google.android.apps.gsa.speech.audioinput;

import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;
import android.util.SparseIntArray;

import com.google.android.apps.gsa.speech.stream.SpeechRequestFactory;
import com.google.android.apps.gsa.speech.recognition.RequestSource;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.speech.exception.AudioRecognizeException;
import com.google.android.apps.gsa.shared.util.common.ChangeNotifier;
import com.google.android.apps.gsa.speech.audio2.AudioInputStreams;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.speech.s3.proto.S3Request;

import java.io.IOException;
import java.io.InputStream;

public class AmrAudioReader
  implements RequestSource
{
  /**
   * Chunk size in bytes for each network type value; bufferSize falls back to 298 for types not in
   * the table.
   */
  private static SparseIntArray frameSizeByMode = new SparseIntArray();
  private boolean closed;
  private final ChangeNotifier clock;
  private final InputStream input;
  private final byte[] mBuffer;
  
  static
  {
    frameSizeByMode.append(15, 224);
    frameSizeByMode.append(10, 447);
    frameSizeByMode.append(11, 447);
    frameSizeByMode.append(12, 447);
    frameSizeByMode.append(13, 447);
    frameSizeByMode.append(16, 596);
    frameSizeByMode.append(2, 596);
    frameSizeByMode.append(6, 596);
    frameSizeByMode.append(7, 596);
    frameSizeByMode.append(8, 596);
    frameSizeByMode.append(5, 596);
    frameSizeByMode.append(4, 768);
    frameSizeByMode.append(9, 768);
  }
  
  public AmrAudioReader(InputStream stream, int encoding, HotwordFlagReader flags, FileStore fileStore)
  {
    this(AudioInputStreams.forEncoding(stream, encoding), new byte[bufferSize(encoding, flags, fileStore)]);
  }
  
  private static int bufferSize(int encoding, HotwordFlagReader flags, FileStore fileStore)
  {
    if (encoding == 3) {
      return flags.getInteger(435);
    }
    if (encoding == 9)
    {
      if ((flags.getBoolean(673)) && (fileStore != null)) {
        // Example: network type 15 gives a 224-byte buffer, while a type missing from the table
        // gives 298.
        return frameSizeByMode.get(fileStore.getNetworkType(), 298);
      }
      return flags.getInteger(456);
    }
    // Only encodings 3 and 9 are accepted; any other fails construction.
    throw new RuntimeException("Unsupported AMR encoding:" + encoding);
  }
  
  protected AmrAudioReader(InputStream input, byte[] mBuffer)
  {
    this.input = input;
    this.mBuffer = mBuffer;
    this.clock = new ChangeNotifier();
  }
  
  @Override
  public final S3Request next()
    throws AudioRecognizeException
  {
    try
    {
      S3Request request = null;
      if (!this.closed)
      {
        // ByteStreams.read keeps reading until the buffer is full or the stream ends, so only the
        // last chunk can be shorter than mBuffer.
        int read = ByteStreams.read(this.input, this.mBuffer, 0, this.mBuffer.length);
        if (read > 0) {
          request = decodeFrame(this.mBuffer, read);
        } else {
          // A zero-byte read means end of stream, so the stream is closed and null signals that
          // there are no more requests.
          closeStream();
        }
      }
      return request;
    }
    catch (IOException e)
    {
      // The stream is closed before rethrowing, so later calls return null instead of reading
      // again.
      closeStream();
      throw new AudioRecognizeException(e, 131083);
    }
  }
  
  public S3Request decodeFrame(byte[] buffer, int length)
  {
    return SpeechRequestFactory.createAudioRequest(buffer, length);
  }
  
  @Override
  public void close()
  {
    closeStream();
  }
  
  @Override
  public final boolean isStreaming()
  {
    return true;
  }
  
  private final void closeStream()
  {
    // The closed flag means the input is closed only once, whether close() or next() gets there
    // first.
    if (!this.closed)
    {
      this.closed = true;
      Closeables.closeQuietly(this.input);
    }
  }
}
