/*
 * Recording thread that reads the source's stream into a buffer that grows by chunks up to
 * mMaxSize. It ends as done at end of stream or once mState has been set to 2, as overflowed when
 * more than mMaxSize bytes arrive, and on IOException as -1, or as done if stop was already
 * requested. State and length are written under the lock.
 */
package com.google.android.apps.gsa.speech.audio2;


import com.google.common.io.Closeables;
import java.io.IOException;
import java.io.InputStream;

class ClampedLengthAudioThread extends AudioRecordingThread {
	
  ClampedLengthAudioThread(
		  int bufferSize, int maxSize, AudioSource source, int chunkSize, int sampleRate) {

    super("ClampedLengthRecordingThread", source, bufferSize, maxSize, chunkSize, sampleRate);
  }

  @Override
  public void run() {
	  int totalLength = 0;
	  int readResult = 0;
    InputStream inputStream = null;
    try {
      inputStream = this.source.createReader(this.sampleRate).stream;
      while (true) {
        int remaining;
        byte[] buffer;
    	  synchronized (this) {
          // The previous read's result is checked here, at the top of the next pass, under the
          // lock, so a change of mState to 2 made elsewhere is seen between reads. The first pass
          // has readResult 0.
          if ((readResult == -1) || (this.mState == 2)) {
            this.resultLength = totalLength;
            this.mState = 3;
            break;
          }
          // For example, with mMaxSize 10000, a full buffer of 10000 followed by a one-byte extra
          // read makes 10001 and ends as overflow.
          if (totalLength + readResult > this.mMaxSize) {
            this.resultLength = this.mMaxSize;
            this.mState = -2;
            break;
          }
            totalLength += readResult;
        }
        if (totalLength < this.mMaxSize) {
          // The read target is capped at mMaxSize. If it passes the array length, the array grows
          // to min(2 * target, mMaxSize). For example, with length 4000, chunk 1000, cap 10000 and
          // total 3500, the target is 4500 and the new length is 9000.
          remaining = Math.min(totalLength + this.chunkSize, this.mMaxSize);
          if (remaining > this.buffer.length) {
            buffer = new byte[Math.min(remaining << 1, this.mMaxSize)];
            System.arraycopy(this.buffer, 0, 
            		buffer, 0, totalLength);
            this.buffer = buffer;
          }
          readResult = inputStream.read(this.buffer, totalLength, remaining - totalLength);
        } else {
          // Buffer is full: read one more byte to tell end of stream from overflow.
          buffer = new byte[1];
          readResult = inputStream.read(buffer);
        }
      }
      return;
    } catch (IOException e) {
      synchronized (this) {
        this.resultLength = totalLength;
        // A pending stop (state 2) still counts as done with the bytes gathered so far.
        mState = (this.mState == 2 ? STATE_DONE : -1);
      
      }
      return;
    } finally {
      // closeQuietly accepts null, which covers a failure in createReader before the stream was
      // assigned.
      Closeables.closeQuietly(inputStream);
    }
  }
}
