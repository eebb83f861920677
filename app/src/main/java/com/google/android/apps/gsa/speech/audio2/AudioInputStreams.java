/*
 * forEncoding picks the MIME type, sample rate and bit rate, then wraps the PCM stream in an
 * EncodingInputStream. That stream pulls from a MediaCodec: each pass of read's loop feeds at most
 * one input buffer from the PCM and drains at most one output buffer. It repeats until some
 * encoded bytes are pending, then copies them out. The end of the PCM is passed in as an
 * end-of-stream flag, and that flag coming back on an output buffer ends the stream once its bytes
 * are used.
 */
package com.google.android.apps.gsa.speech.audio2;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Streams that encode 16-bit PCM read from another stream as it is read: encoding 3 is AMR
 * narrowband (8 kHz), encoding 9 AMR wideband (16 kHz). The platform's encoders do the work.
 */
public final class AudioInputStreams {
  /**
   * Both dequeue calls wait at most 10 ms and give a negative index on timeout, so a loop pass may
   * do nothing and simply try again.
   */
  private static final long TIMEOUT_US = 10000;

  private AudioInputStreams() {
  }

  /** The stream of the PCM encoded as the given encoding; other encodings throw. */
  public static InputStream forEncoding(InputStream pcm, int encoding) {
    switch (encoding) {
      case 3:
        // 8000 Hz mono at 12200 bit/s; the 9 case below uses 16000 Hz at 23850 bit/s.
        return new EncodingInputStream(pcm, MediaFormat.MIMETYPE_AUDIO_AMR_NB, 8000, 12200);
      case 9:
        return new EncodingInputStream(pcm, MediaFormat.MIMETYPE_AUDIO_AMR_WB, 16000, 23850);
      default:
        throw new IllegalArgumentException("Unsupported audio encoding: " + encoding);
    }
  }

  /** Feeds the PCM to a MediaCodec encoder and hands out what the encoder gives back. */
  static final class EncodingInputStream extends InputStream {
    private final InputStream pcm;
    private final MediaCodec codec;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    /**
     * Caps each chunk of PCM copied into one codec input buffer at 4096 bytes.
     */
    private final byte[] readBuffer = new byte[4096];
    private final byte[] single = new byte[1];
    /**
     * Holds the bytes of the last drained output buffer; a read returns at most what is left in
     * it, so reads can be shorter than asked.
     */
    private ByteBuffer pending;
    private boolean inputDone;
    private boolean outputDone;

    EncodingInputStream(InputStream pcm, String mime, int sampleRate, int bitRate) {
      this.pcm = pcm;
      // The channel count is 1, so the source must give mono PCM at this rate.
      MediaFormat format = MediaFormat.createAudioFormat(mime, sampleRate, 1);
      format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
      try {
        this.codec = MediaCodec.createEncoderByType(mime);
      } catch (IOException e) {
        // Turns the checked exception into an unchecked one, so forEncoding throws
        // IllegalStateException when no encoder exists.
        throw new IllegalStateException("No encoder for " + mime, e);
      }
      this.codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
      this.codec.start();
    }

    @Override
    public int read() throws IOException {
      int n = read(this.single, 0, 1);
      return n <= 0 ? -1 : this.single[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
      // If the EOS output buffer has size 0, pending is empty with outputDone set, so the next
      // pass returns -1. If it carries bytes, they are returned first and the following read gives
      // -1.
      while (this.pending == null || !this.pending.hasRemaining()) {
        if (this.outputDone) {
          return -1;
        }
        feedInput();
        drainOutput();
      }
      int n = Math.min(length, this.pending.remaining());
      this.pending.get(buffer, offset, n);
      return n;
    }

    private void feedInput() throws IOException {
      if (this.inputDone) {
        return;
      }
      int index = this.codec.dequeueInputBuffer(TIMEOUT_US);
      if (index < 0) {
        return;
      }
      ByteBuffer input = this.codec.getInputBuffer(index);
      input.clear();
      // The read is bounded by the input buffer's room as well as readBuffer, so put cannot
      // overflow.
      int read = this.pcm.read(this.readBuffer, 0, Math.min(this.readBuffer.length,
          input.remaining()));
      // End of the PCM is queued as an empty buffer flagged END_OF_STREAM; inputDone then stops
      // any further feeding.
      if (read < 0) {
        this.inputDone = true;
        this.codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
      } else {
        input.put(this.readBuffer, 0, read);
        this.codec.queueInputBuffer(index, 0, read, 0, 0);
      }
    }

    private void drainOutput() {
      int index = this.codec.dequeueOutputBuffer(this.info, TIMEOUT_US);
      // Negative indexes, including the try-again and format-changed codes, are skipped without
      // producing output.
      if (index < 0) {
        return;
      }
      ByteBuffer output = this.codec.getOutputBuffer(index);
      // The bytes are copied out before releaseOutputBuffer hands the buffer back to the codec.
      byte[] bytes = new byte[this.info.size];
      output.position(this.info.offset);
      output.get(bytes, 0, this.info.size);
      this.codec.releaseOutputBuffer(index, false);
      if ((this.info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
        this.outputDone = true;
      }
      this.pending = ByteBuffer.wrap(bytes);
    }

    @Override
    public void close() throws IOException {
      // The finally closes the PCM source even when stopping or releasing the codec throws.
      try {
        this.codec.stop();
        this.codec.release();
      } finally {
        this.pcm.close();
      }
    }
  }
}
