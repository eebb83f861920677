/*
 * Gathers a recognizer log, an audio recording and a beep flag from audio events, then writes them
 * once as a single SpeechRequestProto to a log folder. The three event callbacks store their
 * values under mLock, and release() runs the write on a non-UI task. On that task buildLogProto
 * encodes the audio and combines it with a patched recognizer log. The logsWritten flag makes
 * release() one-shot and makes the callbacks refuse new data afterwards. logType picks both the
 * folder and the log source value.
 */
package com.google.android.apps.gsa.extradex.recognizer.logging;

import com.google.common.base.Preconditions;
import android.content.Context;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.audio2.AudioData;
import com.google.android.apps.gsa.speech.audio2.AudioEncoders;
import com.google.android.apps.gsa.speech.audio2.AudioFormat;
import com.google.android.apps.gsa.speech.audio2.LogFolder;
import com.google.android.apps.gsa.speech.audio2.LogFolders;
import com.google.android.apps.gsa.speech.stats.AudioEventListener;
import com.google.android.apps.gsa.speech.proto.SpeechRequestProto;
import com.google.common.base.Optional;
import com.google.protobuf.nano.MessageNano;
import com.google.speech.audio.proto.AudioMetadata;
import com.google.speech.audio.proto.AudioPayload;
import com.google.speech.logs.proto.RecognizerLog;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class OfflineSpeechLogger implements AudioEventListener {

  /**
   * Set only by release() through getAndSet, and read without the lock by the callbacks, so data
   * arriving after release() is logged and dropped.
   */
  private final AtomicBoolean logsWritten = new AtomicBoolean(false);

  /**
   * Guards audioHasBeep, recognizerLog and audioRecording, which are written on caller threads and
   * read by the background task in buildLogProto.
   */
  private final Object mLock = new Object();
  final TaskRunner taskRunner;
  private final Context mContext;
  private final int logType;
  final String logName;

  private boolean audioHasBeep;
  private RecognizerLog recognizerLog;
  private AudioData audioRecording;

  /**
   * optionalName must be present, or checkArgument throws IllegalArgumentException. Any type is
   * accepted here, but release() only writes for 1 and 2.
   */
  public OfflineSpeechLogger(Context context, TaskRunner runner, Optional optionalName, int type) {
    Preconditions.checkArgument(optionalName.isPresent());
    logName = (String) optionalName.get();
    mContext = context;
    taskRunner = runner;
    logType = type;
  }

  @Override
  public final void onProtocolEvent(RecognizerLog recognizerLog) {
    if (this.logsWritten.get()) {
      Logger2.logError("OfflineSpeechLogger", "Cannot add recognizer log after writing the logs.");
      return;
    }
    synchronized (this.mLock) {
      this.recognizerLog = recognizerLog;
    }
  }

  @Override
  public final void setEnabled(boolean enabled) {
    if (this.logsWritten.get()) {
      Logger2.logWarning("OfflineSpeechLogger",
              "Cannot add whether audio contains beep after writing the logs.");
      return;
    }
    synchronized (this.mLock) {
      // Stays false if this callback never runs, so the log then reports no beep.
      this.audioHasBeep = enabled;
    }
  }

  @Override
  public final void onAudioEvent(AudioData audioRecording) {
    if (this.logsWritten.get()) {
      Logger2.logWarning("OfflineSpeechLogger", "Cannot add audio recording after writing the logs.");
      return;
    }
    synchronized (this.mLock) {
      this.audioRecording = audioRecording;
    }
  }

  @Override
  public final void release() {
    boolean deviceLoggingEnabled = true;
    // Only the first caller gets false back. The flag stays true even if this call then returns
    // early for missing data or folder, so no later release() retries.
    if (this.logsWritten.getAndSet(true)) {
      Logger2.logWarning("OfflineSpeechLogger", "Cannot write the logs, already written.");
      return;
    }

    synchronized (this.mLock) {
      if (audioRecording == null || recognizerLog == null) {
        Logger2.logInfo("OfflineSpeechLogger", "Not enough data to log: missing audio=%b, missing log=%b",
            Boolean.valueOf(audioRecording == null),
            Boolean.valueOf(recognizerLog == null ? deviceLoggingEnabled : false));
        return;
      }
    }
    LogFolder logFolder;
    switch (logType) {
      case 1:
        logFolder = new LogFolder(mContext, LogFolders.PRIMARY_FOLDER);
        break;
      case 2:
        logFolder = new LogFolder(mContext, LogFolders.SECONDARY_FOLDER);
        break;
      default:
        Logger2.logWarning("OfflineSpeechLogger", "Invalid log type: %d", Integer.valueOf(logType));
        logFolder = null;
    }
    if (logFolder == null) {
      Logger2.logSevere("OfflineSpeechLogger", "Cannot write the logs, missing folder.",
          new Object[0]);
      return;
    }

    // Encoding and writing happen off the calling thread, so release() returns as soon as the task
    // is queued.
    this.taskRunner.runNonUiTask(
        new NamedRunnable("Encode and write log data", 1,
            0) {
          @Override
          public void run() {
            SpeechRequestProto log = buildLogProto();
            // A null proto means buildLogProto already logged why, and nothing is written.
            if (log != null) {
              logFolder.writeLog(OfflineSpeechLogger.this.taskRunner, MessageNano.toByteArray(log),
                  logName);
            }
          }
    });
  }

  /**
   * Returns null if the audio is missing, if encoding throws GsaIOException, or if the recognizer
   * log is missing. The audio is encoded before the log is checked.
   */
  final SpeechRequestProto buildLogProto() {
    SpeechRequestProto speechRequestProto = new SpeechRequestProto();

    Object mLock = this.mLock;
    AudioFormat audioFormat;
    byte[] audioBuffer;
    synchronized (mLock) {
      if (audioRecording == null) {
        Logger2.logInfo("OfflineSpeechLogger", "No audio recording.");
        return null;
      }
      audioFormat = AudioEncoders.getFormat(audioRecording);
      try {
        audioBuffer = AudioEncoders.encode(audioFormat, audioRecording.audioBytes);
      } catch (GsaIOException e) {
        Logger2.logException("OfflineSpeechLogger", e, "Audio encoding failed.",
            new Object[0]);
        return null;
      }

      if (this.recognizerLog == null) {
        Logger2.logInfo("OfflineSpeechLogger", "No recognizer log.");
        return null;
      }

      RecognizerLog recognizerLog = ArrayUtil.copy(this.recognizerLog,
          new RecognizerLog());

      // Type 1 gives log source 11 and type 2 gives 8. Other types leave it unchanged, though
      // release() never reaches here with them.
      switch (this.logType) {
        case 1:
          recognizerLog.setLogSource(11);
          break;
        case 2:
          recognizerLog.setLogSource(8);
          break;
        default:
          break;
      }

      // This lowercases the locale with Locale.ROOT and swaps underscores for hyphens.
      // Example: "en_US" becomes "en-us".
      recognizerLog.setLocale(
          recognizerLog.locale.toLowerCase(Locale.ROOT).replace('_', '-'));
      recognizerLog.audioContainsBeep = audioHasBeep;
      // These two fields are assigned directly instead of through setters, so their bits are ORed
      // into bitField0 by hand.
      recognizerLog.bitField0 |= 16;
      recognizerLog.offline = true;
      recognizerLog.bitField0 |= 8;

      speechRequestProto.recognizerLog = recognizerLog;
    }

    // Runs after the lock is released, since it needs only the local format and buffer. The
    // encoding is looked up from the same sample rate.
    int sampleRate = audioFormat.sampleRate;
    AudioMetadata audioMetadata = new AudioMetadata().setSampleRate(sampleRate);

    speechRequestProto.audioInfo = audioMetadata.setEncoding(
        AudioEncoders.getEncoding(sampleRate));
    speechRequestProto.audioData = new AudioPayload().setData(audioBuffer);

    return speechRequestProto;
  }
}
