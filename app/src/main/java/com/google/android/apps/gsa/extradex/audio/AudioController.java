/*
 * Creates and manages the one cached audio source used for recognition, and tracks whether
 * listening is on. createAudioSource either reuses the cached source or shuts it down and builds a
 * new one from request bytes or from a stream factory, which createInputStreamFactory picks from a
 * content URI, a loaded builder or the microphone. startListening, stopListening and shutdown
 * switch routing and the speech level around that source; they and createAudioSource are
 * synchronized on the controller. scheduleSourceSwitch hands request ids to SourceSwitchTask,
 * which shares lastRequestId with this class under the same lock.
 */
package com.google.android.apps.gsa.extradex.audio;

import com.google.common.base.Preconditions;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.debug.config.DebugLevels;
import com.google.android.apps.gsa.shared.util.permissions.PermissionUtils;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.audio2.AudioChunkListener;
import com.google.android.apps.gsa.speech.audio2.AudioControl;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.audio2.AudioUtils;
import com.google.android.apps.gsa.speech.audio2.InputStreamFactory;
import com.google.android.apps.gsa.speech.audio2.InputStreamFactoryBuilder;
import com.google.android.apps.gsa.speech.audio2.MicrophoneAudioSource;
import com.google.android.apps.gsa.speech.audio2.MultipleReaderAudioSource;
import com.google.android.apps.gsa.speech.listener.LifecycleListener;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import com.google.android.apps.gsa.speech.util.SpeechUtils;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.common.e.a.dg;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class AudioController implements AudioControl {
    /**
     * Used by the URI-backed stream factory to open the request's content URI through its
     * resolver.
     */
    final Context mContext;
    private final RecognitionResultSource recognitionResultSource;
    /**
     * Package-visible because SourceSwitchTask calls notifyChunk or requestChunk on it; microphone
     * sources also receive it when params.useAudioRouter is set.
     */
    final AudioChunkListener audioChunkListener;
    private final SpeechLevelSource mSpeechLevelSource;
    private final AudioRouter audioRouter;
    /**
     * Only its getConnectionType result is used, as the value logged with the listening event in
     * startListening.
     */
    private final FileStore timeSource;
    private final TaskExecutor taskRunner;
    private final FutureSource futureSource;
    /**
     * Set by loadEmulatedFactory; when non-null it is used for requests without an audio URI,
     * ahead of the microphone.
     */
    private InputStreamFactoryBuilder inputStreamFactoryBuilder = null;
    private InputStreamFactory inputStreamFactory = null;

    /**
     * The single cached source; createAudioSource either returns it or shuts it down and replaces
     * it, and shutdown nulls it.
     */
    private AudioSource audioSource;
    private AudioPreferences audioPreferences;
    /**
     * Holds the speakerOn value from startListening so stopListening can pass it back to
     * setSpeakerOn.
     */
    private volatile boolean listeningFlag;
    /**
     * True between startListening and stopListening; repeated calls to either one do nothing.
     */
    private volatile boolean listening;
    /**
     * Parsed lazily once by hasSupportedLanguages and not refreshed afterwards.
     */
    private List supportedLanguages;
    /**
     * Id of the last source switch that ran; SourceSwitchTask writes it under the controller's
     * lock, while scheduleSourceSwitch reads it without the lock, hence volatile.
     */
    volatile long lastRequestId;

    public AudioController(Context mContext, RecognitionResultSource recognitionResultSource,
            SpeechLevelSource mSpeechLevelSource, AudioChunkListener audioChunkListener,
            AudioRouter audioRouter, FileStore fileStore, TaskExecutor taskExecutor,
            FutureSource futureSource, AudioPreferences audioPreferences) {
        this.mContext = mContext;
        this.recognitionResultSource = recognitionResultSource;
        this.audioChunkListener = audioChunkListener;
        this.mSpeechLevelSource = mSpeechLevelSource;
        this.audioRouter = audioRouter;
        timeSource = fileStore;
        taskRunner = taskExecutor;
        this.futureSource = futureSource;
        this.audioPreferences = audioPreferences;
        // On builds whose fingerprint starts with "generic", the builder is loaded during
        // construction, so the constructor blocks on its future.
        if (Build.FINGERPRINT.startsWith("generic")) {
            loadEmulatedFactory();
        }
    }

    @Override
    public final void loadEmulatedFactory() {
        DebugLevels.enter();
        try {
            // Blocks the calling thread until the future completes.
            InputStreamFactoryBuilder factoryBuilder =
                    (InputStreamFactoryBuilder) futureSource.getFuture().get();
            setInputStreamFactoryBuilder(factoryBuilder);

            // On other builds, the current source is stopped and dropped so the next
            // createAudioSource builds a fresh one, which can use the new builder when the request
            // has no audio URI.
            if (!Build.FINGERPRINT.startsWith("generic")) {
              synchronized (this) {
                if (audioSource != null) {
                  audioSource.stopListening();
                }
                shutdown();
              }
            }
        } catch (InterruptedException | ExecutionException e) {
            // A load failure of the extra dex is logged and execution continues without a builder;
            // any other interruption or execution failure is rethrown unchecked.
            StorageException exception = ExtraDexRegistry.findLoadException(e);

            if (exception != null) {
                Logger2.error("AudioController", exception,
                        "Could not load EmulatedMicrophoneInputStreamFactory dex.",
                        new Object[0]);
            } else {
                throw new RuntimeException(e);
            }
        } finally {
            // Runs on every path, the rethrow included, so each enter is matched by an exit.
            DebugLevels.exit();
        }
    }

    public final synchronized void setInputStreamFactoryBuilder(InputStreamFactoryBuilder builder) {
      this.inputStreamFactoryBuilder = builder;
    }

    @Override
    public final synchronized AudioSource createAudioSource(RecognitionRequestParams params,
            LifecycleListener lifecycleListener) {
        SpeechLevelSource nullSpeechLevelSource = null;
        AudioSource audioSource;
        // Reuse is granted only when the cached source's rates contain params.language; otherwise
        // a new source is built below.
        if (params.reuseSource) {
            if (this.audioSource != null && this.audioSource.rates.contains(params.language)) {
                return this.audioSource;
            }
            Logger2.debug("AudioController", "no current audio source available even though it is requested");
        } else if (params.isContinuation) {
            if (this.audioSource != null) {
                if (!this.audioSource.rates.contains(params.language)) {
                    EventLogger.logCode(460);
                } else {
                    Logger2.info("AudioController", "Using previousAudioSource", new Object[0]);
                    lifecycleListener.onSessionEnd();
                    audioSource = this.audioSource;
                    audioSource.setEnabled(params.speechLevelEnabled);
                    if (AudioUtils.getInputType(params.mode) == 1) {
                        this.audioSource.onAudioEnd();
                    }
                    audioSource = this.audioSource;
                    return audioSource;
                }
            } else {
                EventLogger.logCode(461);
            }
        } else if (this.audioSource != null && this.audioSource.rates.contains(params.language) && this.audioPreferences.getState() != 0) {
            return this.audioSource;
        }
        // Any source still cached here is stale; shutdown stops listening and clears the field, so
        // if no factory can be made below, the field stays null and null is returned.
        if (this.audioSource != null) {
            Logger2.info("AudioController", "Closing previously unclosed audio source", new Object[0]);
            shutdown();
        }
        // Request bytes take precedence over every stream source and are read from memory.
        if (params.audioBytes != null) {
            AudioSource audioSource2 = new AudioSource(new ByteArrayInputStream(params.audioBytes));
            this.audioSource = audioSource2;
            audioSource = this.audioSource;
        } else if (params.isStreamBased) {
            // Stream-based requests use a fixed rate of 48000 and get the speech level source only
            // when speechLevelEnabled is set.
            InputStreamFactory streamFactory = createInputStreamFactory(params, 48000);
            if (streamFactory == null) {
                audioSource = null;
            } else {
                audioSource = this.audioSource = new MultiSampleRateAudioSource(48000, 20, AudioUtils.getInputType(params.mode), params.bufferSize,
                        streamFactory, params.speechLevelEnabled ? mSpeechLevelSource : nullSpeechLevelSource,
                        lifecycleListener, params.endpointerConfig, taskRunner);
            }
        } else {
            // params.language is passed as the sample rate, the same value compared against the
            // cached source's rates above; here the speech level source is always attached and
            // then switched with setEnabled.
            InputStreamFactory streamFactory = createInputStreamFactory(params, params.language);
            if (streamFactory == null) {
                audioSource = null;
            } else {
                MultipleReaderAudioSource multipleReaderAudioSource = new MultipleReaderAudioSource(
                        params.language, AudioUtils.getInputType(params.mode),
                        params.bufferSize, 20, streamFactory,
                        mSpeechLevelSource, lifecycleListener, params.endpointerConfig, taskRunner);
                this.audioSource = multipleReaderAudioSource;
                audioSource = this.audioSource;
                audioSource.setEnabled(params.speechLevelEnabled);
                audioSource = this.audioSource;
            }
        }
        return audioSource;
    }

    @Override
    public final synchronized void startListening(boolean speakerOn) {
        // Ignored while already listening, so the event is logged once per start.
        if (!this.listening) {
            mSpeechLevelSource.setLevel(-1);
            this.listeningFlag = speakerOn;
            this.audioRouter.setMuted(speakerOn);
            dg event = EventLogger.createEvent(76);
            int i = 1;
            // Connection types 1 to 5 are recorded unchanged; any other value logs a warning and
            // is recorded as the default 1, e.g. a type of 7 gives hRk = 1.
            switch (audioRouter.getConnectionType()) {
                case 1:
                    i = 1;
                    break;
                case 2:
                    i = 2;
                    break;
                case 3:
                    i = 3;
                    break;
                case 4:
                    i = 4;
                    break;
                case 5:
                    i = 5;
                    break;
                default:
                    Logger2.warn("AudioController", "startListening: Unexpected AudioRouter.getInputMicrophoneType: %d", Integer.valueOf(this.audioRouter.getConnectionType()));
                    break;
            }
            event.hRk = i;
            event.UN |= 128;
            EventLogger.log(event.nt(timeSource.getConnectionType()));
            this.listening = true;
        }
    }

    @Override
    public final synchronized void stopListening() {
        // Acts only after startListening, restoring the speaker with the value startListening
        // stored.
        if (this.listening) {
            if (this.audioSource != null) {
                this.audioSource.stopListening();
            }
            this.audioRouter.setSpeakerOn(this.listeningFlag);
            mSpeechLevelSource.setLevel(-1);
            this.listening = false;
        }
    }

    @Override
    public final synchronized void shutdown() {
        // Listening is stopped before the source is shut down; afterwards createAudioSource must
        // build a new source.
        stopListening();
        if (this.audioSource != null) {
            this.audioSource.shutdown();
            this.audioSource = null;
        }
    }

    private final synchronized InputStreamFactory createInputStreamFactory(final RecognitionRequestParams params, int sampleRate) {
        // Picks a factory in priority order: the inputStreamFactory field, the request's content
        // URI, the loaded builder, then the microphone if RECORD_AUDIO is granted. Returns null
        // when none applies, which createAudioSource returns as a null source.
        InputStreamFactory inputStreamFactory = null;
        if (this.inputStreamFactory != null) {
            inputStreamFactory = this.inputStreamFactory;
        } else if (params.audioUri != null) {
            final Uri uri = params.audioUri;
            // Opens the requested URI once; a second open is rejected.
            inputStreamFactory = new InputStreamFactory() {
                // Counted under this factory's own lock; checkState throws IllegalStateException
                // on a second createInputStream, so each URI factory yields at most one stream.
                private int openCount = 0;

                public final InputStream createInputStream() throws IOException {
                    synchronized (this) {
                        Preconditions.checkState(openCount++ == 0);
                    }
                    ParcelFileDescriptor fd;
                    try {
                        // A SecurityException or a missing file is rethrown as GsaIOException with
                        // its own code, keeping the cause.
                        fd = mContext.getContentResolver().openFileDescriptor(uri, "r");
                    } catch (SecurityException e) {
                        throw new GsaIOException(e, 393233);
                    } catch (FileNotFoundException e2) {
                        String valueOf = String.valueOf(uri);
                        // The capacity is the URI text length plus 17, the length of ": file not
                        // found.", so the builder never grows; the null-descriptor message uses 23
                        // the same way.
                        throw new GsaIOException(new StringBuilder((valueOf.length() + 17)).append(valueOf).append(": file not found.").toString(), e2, 393230);
                    }
                    if (fd == null) {
                        String valueOf2 = String.valueOf(uri);
                        throw new GsaIOException(new StringBuilder((valueOf2.length() + 23)).append(valueOf2).append(": null file descriptor.").toString(), 393231);
                    }
                    // Closing the returned stream also closes the descriptor.
                    return new SafeAutoCloseInputStream(fd);
                }
            };
        }  else if (this.inputStreamFactoryBuilder != null) {
            Logger2.info("AudioController", "Using mInputStreamFactoryBuilder", new Object[0]);
            inputStreamFactory = this.inputStreamFactoryBuilder.createFactory(params.language, this.mContext);
        } else if (PermissionUtils.check(this.mContext, "android.permission.RECORD_AUDIO")) {
            // Echo cancellation is used only if the request allows it and the device supports it.
            boolean useEchoCancel = params.allowEchoCancellation
                    && SpeechUtils.supportsEchoCancellation(this.mContext);
            inputStreamFactory = new MicrophoneAudioSource(sampleRate, params.mode,
                    hasSupportedLanguages(params), params.useAudioRouter ? this.audioChunkListener : null,
                    this.audioRouter, useEchoCancel,
                    this.mContext, params.sourceFlag, params.minBufferSize, params.maxBufferSize);
        }
        return inputStreamFactory;
    }

    private final synchronized boolean hasSupportedLanguages(RecognitionRequestParams params) {
        boolean supported = false;
        // Returns true only when the request asks for the check and the parsed list is non-empty;
        // an empty parsed list gives false even with requiresLanguageCheck set.
        if (params.requiresLanguageCheck) {
            if (this.supportedLanguages == null) {
                this.supportedLanguages = AudioUtils.parseLanguages(this.recognitionResultSource.getRecognitionConfig().languages);
            }
            if (!this.supportedLanguages.isEmpty()) {
                supported = true;
            }
        }
        return supported;
    }

    @Override
    public final boolean scheduleSourceSwitch(long requestId, String name, boolean startRequested,
            int mode, boolean useHotword) {
        // Id 0 and the id of the last switch that ran are rejected. Two calls with the same new id
        // made before either task runs both pass here; SourceSwitchTask rechecks under the lock,
        // so only the first of them acts.
        if (requestId == 0 || requestId == this.lastRequestId) {
            return false;
        }
        // The switch runs later on a non-UI task, so true means scheduled, not completed.
        taskRunner.runNonUiTask(new SourceSwitchTask(this, name, startRequested, requestId, mode, useHotword));
        return true;
    }

    @Override
    public final synchronized long getLastRequestId() {
        return this.lastRequestId;
    }
}
