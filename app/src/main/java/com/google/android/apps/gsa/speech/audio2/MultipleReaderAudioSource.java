/*
 * Audio source for one fixed sample rate that starts capture lazily. The first createReader call
 * opens an input stream from the factory and splits it through a Tee. It then posts an
 * AudioStreamPump on the task runner to drain the Tee's stream and report speech levels. Readers
 * are primary streams of that Tee, wrapped in a ReaderWrapper once several readers are configured
 * and onAudioEnd has run. The object's monitor guards the Tee, pump and factory, while levelLock
 * guards teeStarted.
 */
package com.google.android.apps.gsa.speech.audio2;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.speech.listener.LifecycleListener;
import com.google.android.apps.gsa.tasks.graph.Ownership;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.io.Closeables;

import java.util.HashSet;
import java.util.Set;

public class MultipleReaderAudioSource extends AudioSource {

  /**
   * Filled from the constructor's audioSource argument; used as the chunk size when computing the
   * Tee buffer size.
   */
  public final int chunkSize;

  public final int bufferSize;

  public final LifecycleListener audioCallback;

  public final boolean discardOnOverflow;

  public final int initialTimeout;

  public final int maxTimeout;

  public InputStreamFactory inputSource;

  public final int readerCount;

  /**
   * Sample rates for which reset() has already reset a Tee track; each rate is reset at most once.
   */
  public Set readersRequested;

  public final int sampleRate;

  public final SpeechLevelTracker speechLevelTracker;

  /**
   * True from construction when more than one reader is configured; onAudioEnd clears it, after
   * which new readers get wrapped.
   */
  public boolean teeStarted;

  private Tee tee;

  public final TaskRunnerNonUi taskRunner;

  public AudioStreamPump activeReader;

  public final Object levelLock = new Object();

  public boolean shouldReportSoundLevels;

  public MultipleReaderAudioSource(int sampleRate, int readerCount, int bufferSize, int audioSource, InputStreamFactory audioInputSource, SpeechLevelSource speechLevelSource, LifecycleListener audioCallback, boolean discardOnOverflow, TaskRunnerNonUi taskRunner) {
    // Defaults the Tee timeouts to 500 and 1000.
    this(sampleRate, readerCount, bufferSize, audioSource, audioInputSource, speechLevelSource, audioCallback, discardOnOverflow, taskRunner, 500, 1000);
  }

  public MultipleReaderAudioSource(int sampleRate, int readerCount, int bufferSize, int audioSource, InputStreamFactory audioInputSource, SpeechLevelSource speechLevelSource, LifecycleListener audioCallback, boolean discardOnOverflow, TaskRunnerNonUi taskRunner, int initialTimeout, int maxTimeout) {
    super(ImmutableSet.of(Integer.valueOf(sampleRate)));
    Preconditions.checkNotNull(audioInputSource);
    this.sampleRate = sampleRate;
    this.chunkSize = audioSource;
    this.readerCount = readerCount;
    this.bufferSize = bufferSize;
    teeStarted = readerCount > 1;
    this.inputSource = audioInputSource;
    // Without a SpeechLevelSource there is no tracker, and the pump never computes levels.
    this.speechLevelTracker = speechLevelSource == null ? null : new SpeechLevelTracker(speechLevelSource);
    this.audioCallback = audioCallback;
    this.discardOnOverflow = discardOnOverflow;
    this.readersRequested = new HashSet(1);
    this.taskRunner = taskRunner;
    this.initialTimeout = initialTimeout;
    this.maxTimeout = maxTimeout;
  }

  @Override
  public final void setEnabled(boolean enabled) {
    // Stored even when there is no tracker, so a pump created later starts with this setting.
    shouldReportSoundLevels = enabled;
    if (shouldReportSoundLevels && speechLevelTracker == null) {
      Logger2.warn("MultipleReaderAudioSrc", "SpeechLevelGenerator not set, setShouldReportSoundLevels has no effect.");
    }
    synchronized (this) {
      // Pushes the setting into the running pump under the source lock, because activeReader can
      // be replaced or cleared concurrently.
      if (!(activeReader == null || speechLevelTracker == null)) {
        activeReader.shouldReportSoundLevels = shouldReportSoundLevels;
      }
    }
  }

  public final boolean needsReaderWrapper() {
    boolean z = false;
    // With one reader there is no wrapping; otherwise readers are wrapped only after teeStarted
    // has been cleared.
    if (readerCount <= 1) {
      return z;
    }
    synchronized (levelLock) {
      if (!teeStarted) {
        z = true;
      }
    }
    return z;
  }

  @Override
  public AudioInputReader createReader(int sampleRate) {
    AudioInputReader result;
    synchronized (this) {
      // Validates the rate and starts capture if it is not yet running. Example: a source built
      // for 16000 that is asked for 8000 throws "Unsupported sample rate: 8000, must be 16000".
      // Once a Tee exists, the rate is not checked again.
      onErrorCode(sampleRate);
      result = new AudioInputReader(tee.createPrimaryReader(), this.sampleRate);
    }
    // Checked outside the source lock because it takes levelLock instead.
    if (needsReaderWrapper()) {
      return new AudioInputReader(new ReaderWrapper(result.stream, readerCount, bufferSize), result.sampleRate);
    }
    return result;
  }

  @Override
  public synchronized void reset(int sampleRate) {
    // Ignored until capture has created a Tee.
    if (tee != null && !readersRequested.contains(sampleRate)) {
      readersRequested.add(sampleRate);
      tee.resetTrack(sampleRate);
    }
  }

  @Override
  public synchronized void shutdown() {
    stopListening();
    // Clearing the factory makes any later onErrorCode call throw the "already been shutdown"
    // error.
    inputSource = null;
    tee = null;
  }

  @Override
  public synchronized void stopListening() {
    if (activeReader != null) {
      // Closes the stream the pump reads from and then stops the pump; the Tee is kept, so a later
      // createReader does not start a new capture.
      Closeables.closeQuietly(tee.stream);
      activeReader.stop();
      activeReader = null;
    }
    // If no Tee was ever created, the factory is dropped and this source can no longer start.
    if (tee == null) {
      inputSource = null;
    }
  }

  @Override
  public final void onAudioEnd() {
    if (readerCount > 1) {
      synchronized (levelLock) {
        teeStarted = false;
      }
    }
  }

  @Override
  public final synchronized void onErrorCode(int errorCode) {
    try {
      GsaIOException gsaIOException;
      int bufferSize2;
      // Does nothing once a Tee exists, so capture is started only once.
      if (tee == null) {
        if (inputSource == null) {
          gsaIOException = new GsaIOException("This audio source has already been shutdown", 393234);
          throw gsaIOException;
        } else if (errorCode != sampleRate) {
          StringBuilder stringBuilder = new StringBuilder(57);
          stringBuilder.append("Unsupported sample rate: ");
          stringBuilder.append(errorCode);
          stringBuilder.append(", must be ");
          stringBuilder.append(sampleRate);
          gsaIOException = new GsaIOException(stringBuilder.toString(), 393243);
          throw gsaIOException;
        } else {
          bufferSize2 = BufferSizes.computeBufferSize(chunkSize, errorCode, readerCount);
          // The Tee and the pump share the computed buffer size.
          tee = new Tee(inputSource.createInputStream(), bufferSize2, initialTimeout, maxTimeout, 16, discardOnOverflow);
          this.activeReader = new AudioStreamPump(tee.stream, bufferSize2, speechLevelTracker, audioCallback, shouldReportSoundLevels);
          AudioStreamPump reader = this.activeReader;
          // Ownership enforcement is off only while the capture task is posted, and the finally
          // block restores it even if posting throws.
          Ownership.setEnforcementEnabled(false);
          try {
            this.taskRunner.runNonUiTask(new NamedRunnable("CaptureAudio", 1, 0) {
              @Override
              public void run() {
                reader.run();
              }
            });
          } finally {
            Ownership.setEnforcementEnabled(true);
          }
        }
      }
    } catch (Throwable th) {
      // Rethrows any throwable unchanged, including checked ones, without declaring them.
      throw throwUnchecked(th);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
