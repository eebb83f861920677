package com.google.android.apps.gsa.extradex.recognizer.verification;

import android.content.Context;
import android.media.AudioFormat;

import com.google.android.apps.gsa.extradex.recognizer.hotword.MicroHotwordDetector;
import com.google.android.apps.gsa.hotword.HotwordCallback;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.shared.speech.DetectionResultImpl;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.microdetection.DetectionAudio;
import com.google.android.apps.gsa.speech.microdetection.DetectionChunk;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.microdetection.HotwordDataFactory;
import com.google.speech.micro.GoogleHotwordData;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Runs the hotword speaker check over stored utterances: with the hotword model of the language
 * (loaded through dataManager under dataKey), each of the models' audio sources in turn is run
 * through the hotword detector in the task's mode (1 enrolls the speaker, 2 verifies them). The
 * hotword result of each source (or null when it held no hotword) goes into results, which the
 * callback gets on the UI thread, followed by the end of the run.
 */
public class VerificationTask {
    /** The size of the audio chunks the detector reads, in milliseconds. */
    static final int CHUNK_MS = 100;

    public final Context mContext;
    public final DetectionListener dataManager;
    /** The language whose hotword model is used. */
    public final String dataKey;
    /** 1 enrolls the speaker, 2 verifies them. */
    public final int mode;
    final TaskExecutor taskExecutor;
    final String accountName;
    final int sampleRate;

    /** The audio sources (AudioSource) to run, one utterance each. */
    public List models;
    public HotwordCallback callback;
    public List results;
    /** The index of the source that runs next. */
    public int modelIndex;

    public VerificationTask(Context context, DetectionListener dataManager, TaskExecutor taskExecutor,
            GsaConfigFlags configFlags, String accountName, String language, int sampleRate, int mode,
            boolean firstPass, boolean hotwordTriggered, AudioPreferences audioPreferences) {
        this.mContext = context;
        this.dataManager = dataManager;
        this.taskExecutor = taskExecutor;
        this.accountName = accountName;
        this.dataKey = language;
        this.sampleRate = sampleRate;
        this.mode = mode;
    }

    /** Runs the remaining sources off the UI thread. */
    public void startVerification() {
        taskExecutor.runNonUiTask(new NamedRunnable("VerificationTask", 1, 0) {
            @Override
            public void run() {
                verifyAll();
            }
        });
    }

    final void verifyAll() {
        GoogleHotwordData hotwordData = null;
        try {
            hotwordData = HotwordDataFactory.getInstance().create(dataManager.getModel(dataKey),
                    sampleRate, AudioFormat.ENCODING_PCM_16BIT, chunkBytes(), mode == 2);
        } catch (IllegalArgumentException e) {
            Logger2.logError("VerificationTask", e, "No hotword model for %s", dataKey);
        }
        for (; modelIndex < models.size(); modelIndex++) {
            results.add(hotwordData == null ? null : verify((AudioSource) models.get(modelIndex), hotwordData));
        }
        taskExecutor.runUiTask(new NamedUiRunnable("VerificationTaskResults") {
            @Override
            public void run() {
                callback.onResult(results);
                callback.onFinished();
            }
        });
    }

    /** The hotword result of one utterance, or null when none was found in it. */
    final Object verify(AudioSource source, GoogleHotwordData hotwordData) {
        MicroHotwordDetector detector = new MicroHotwordDetector(sampleRate, dataManager, mode, 0f,
                null, null, null, accountName, false, false, hotwordData, null);
        int chunkBytes = chunkBytes();
        DetectionAudio audio = new DetectionAudio(chunkBytes, chunkBytes * 20, 2, 1);
        int total = 0;
        try (InputStream stream = source.createReader(sampleRate).stream) {
            DetectionChunk chunk;
            while ((chunk = audio.read(stream)).size > 0) {
                total += chunk.size;
                DetectionResult result = detector.detect(stream, audio, chunk.offset, chunk.size,
                        chunkBytes, sampleRate * 2, total);
                if (result instanceof DetectionResultImpl) {
                    return ((DetectionResultImpl) result).result;
                }
            }
        } catch (IOException e) {
            Logger2.logError("VerificationTask", e, "Cannot read utterance %d", modelIndex);
        } finally {
            detector.close();
        }
        return null;
    }

    private int chunkBytes() {
        return sampleRate * 2 * CHUNK_MS / 1000;
    }

  /** Starts the verification once the hotword model of its language has been loaded. */
  public static class StartVerificationRunnable extends NamedRunnable {
      final VerificationTask task;

      public StartVerificationRunnable(VerificationTask task, String name) {
          super(name, 1, 0);
          this.task = task;
      }

      @Override
      public void run() {
          task.startVerification();
      }
  }
}
