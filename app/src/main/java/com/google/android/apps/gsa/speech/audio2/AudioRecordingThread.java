/*
 * Base class for recording threads that holds the source, the size limits, the growing buffer and
 * the state code that subclasses set in run. AudioCapture reads the result through the
 * RecordingThread accessors once join returns.
 */
package com.google.android.apps.gsa.speech.audio2;

abstract class AudioRecordingThread 
	extends Thread 
	implements RecordingThread {
  
  protected static final int STATE_DONE = 3;
  
  public final AudioSource source;
  
  public final int chunkSize;
  public final int sampleRate;
  public final int mMaxSize;
  
  /**
   * Starts at 1. Subclasses set 3 for done and -2 for overflow, which isDone and isOverflowed
   * test.
   */
  public int mState;
  public int resultLength;
  /**
   * Subclasses may replace this array as it grows, so getBuffer returns whichever array is
   * current.
   */
  public byte[] buffer;

  protected AudioRecordingThread(
		  String name, 
		  AudioSource source, 
		  int bufferSize, 
		  int maxSize, 
		  int chunkSize, 
		  int sampleRate) {
    super(name);
    this.source = source;
    mState = 1;
    mMaxSize = maxSize;
    this.chunkSize = chunkSize;
    buffer = new byte[bufferSize];
    this.sampleRate = sampleRate;
  }

  @Override
  public final boolean isDone() {
    return mState == 3;
  }

  @Override
  public final boolean isOverflowed() {
    return mState == -2;
  }

  @Override
  public final byte[] getBuffer() {
    return buffer;
  }

  @Override
  public final int getLength() {
	  return resultLength;
  }
}
