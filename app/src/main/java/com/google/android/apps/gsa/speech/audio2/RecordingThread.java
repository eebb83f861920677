/*
 * Thread-like contract that AudioCapture uses to start a recording, wait for it and read its
 * outcome.
 */
package com.google.android.apps.gsa.speech.audio2;

interface RecordingThread {
	
  void start();
  void join() throws InterruptedException;
  boolean isDone();
  boolean isOverflowed();
  byte[] getBuffer();
  int getLength();
}
