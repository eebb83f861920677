/*
 * Audio source that wraps a stream and hands out a single reader over it. Only the rates 8000,
 * 11025 and 16000 are accepted. The lifecycle methods are empty here, so subclasses supply any
 * behaviour.
 */
package com.google.android.apps.gsa.speech.audio2;

import com.google.common.collect.ImmutableSet;
import com.google.android.apps.gsa.shared.exception.GsaIOException;

import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioSource implements AudioListener {

  private static final Set<Integer> EMPTY_RATES = ImmutableSet.of(0);

  private AtomicBoolean readerCreated;
  private final InputStream stream;
  
  public final Set<Integer> rates;
  
  public AudioSource(InputStream stream) {
    this.readerCreated = new AtomicBoolean();
    this.rates = EMPTY_RATES;
    this.stream = stream;
  }

  /**
   * Constructor for subclasses that declare their own rate set and leave the stream null.
   */
  protected AudioSource(Set<Integer> rates) {
    this.readerCreated = new AtomicBoolean();
    this.rates = rates;
    this.stream = null;
  }

  public void setEnabled(boolean enabled) {
  }

  public AudioInputReader createReader(int sampleRate) throws GsaIOException {
    // The rate check runs before the one-reader flag is set, so a call rejected for its rate does
    // not use up the single allowed reader.
    if ((sampleRate != 8000) && (sampleRate != 11025) && (sampleRate != 16000)) {
      throw new GsaIOException(new StringBuilder(70)
    		  .append("Unsupported sample rate: ")
    		  .append(sampleRate).append(", must be 8000, 11025, or 16000 Hz")
    		  .toString(), 393243);
    }
    
    // compareAndSet makes the one-reader rule hold across threads: exactly one caller flips false
    // to true, and every later call throws.
    if (!this.readerCreated.compareAndSet(false, true)) {
      throw new GsaIOException("reader already created once", 393235);
    }
    return new AudioInputReader(this.stream, 1);
  }

  public synchronized void reset(int sampleRate) {
  }

  public void onAudioEnd() {
  }

  public void onErrorCode(int errorCode) {
  }

  public synchronized void stopListening() {
  }

  public synchronized void shutdown() {
  }
}
