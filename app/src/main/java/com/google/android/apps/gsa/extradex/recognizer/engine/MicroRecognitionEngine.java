/*
 * Starts on-device hotword detection for a request's locale. It checks that the model registry is
 * initialised for the locale and has a model, builds hotword data from the request's audio
 * parameters, then stops any earlier runner and starts a new MicroRecognitionRunner on a fresh
 * executor. Setup failures reach the callback as MessageSpeechError, and close stops and forgets
 * the current runner.
 */
package com.google.android.apps.gsa.extradex.recognizer.engine;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.android.apps.gsa.extradex.recognizer.micro.MicroRecognitionRunner;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.speech.error.MessageSpeechError;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.audio2.WebViewNavigationListener;
import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.config.RecognitionEventSink;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.microdetection.HotwordDataFactory;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.speech.micro.GoogleHotwordData;

/**
 * Hotword recognition. At most one MicroRecognitionRunner is active, and a successful setup stops
 * the previous one.
 */
public class MicroRecognitionEngine implements RecognitionEngine {
    /**
     * Reports whether a locale is initialised and supplies its model. It is read in
     * startRecognition, again in createHotwordData, and is also handed to each runner.
     */
    private final DetectionListener modelRegistry;
    /**
     * Only its hotword config is used, read afresh for each new runner.
     */
    private final RecognitionEventSink configProvider;
    /**
     * Null when idle. If the runner constructor throws, it stays null, because close(true) has
     * already cleared it.
     */
    private MicroRecognitionRunner activeRunner;
    /**
     * Supplies a new executor for every start, so runners never share one.
     */
    private final TaskExecutor executorFactory;
    private final AudioPreferences hotwordSettings;

    public MicroRecognitionEngine(DetectionListener modelRegistry, RecognitionEventSink configProvider, TaskExecutor executorFactory, AudioPreferences hotwordSettings) {
        this.modelRegistry = modelRegistry;
        this.configProvider = configProvider;
        this.executorFactory = executorFactory;
        this.hotwordSettings = hotwordSettings;
    }

    @Override
    public final void startRecognition(AudioSource audioSource, RecognitionCallback callback, RecognitionRequest request) {
        GoogleHotwordData hotwordData;
        String recognizerLocale = request.locale;
        // Both setup errors return before the runner is touched, so one that is already running
        // keeps running.
        if (!this.modelRegistry.isInitialized(recognizerLocale)) {
            callback.onError(new MessageSpeechError("Not intitialized for " + recognizerLocale, 524296, false));
            return;
        }
        Object model = this.modelRegistry.getModel(recognizerLocale);
        if (model == null) {
            Logger2.error("MicroRecognitionEngine", "Attempted hotword recognition with missing model for: " + recognizerLocale);
            callback.onError(new MessageSpeechError("No model available for " + recognizerLocale, 524295, true));
            return;
        }
        int samplingRate = request.params.sampleRate;
        // The encoding is converted to an audio format once, and the same value goes to both the
        // hotword data and the runner.
        int audioFormat = WebViewNavigationListener.getAudioFormat(request.params.encoding);
        int minBufferSize = request.params.minBufferSize;
        // Null means createHotwordData has already reported the error to the callback.
        if ((hotwordData = this.createHotwordData(recognizerLocale, samplingRate, audioFormat, minBufferSize, callback, HotwordDataFactory.getInstance())) == null) {
            return;
        }
        // The earlier runner is stopped only once the new hotword data exists, so failed setup
        // leaves it running.
        this.close(true);
        // Created only after all setup checks pass, so an early return never leaves an unused
        // executor behind.
        ListeningExecutorService executorService = this.executorFactory.createExecutor("MicroRecognitionRunner");
        try {
            // The runner gets the hotword data built for this start, plus the shared registry,
            // config and preferences.
            this.activeRunner = new MicroRecognitionRunner(audioSource, callback, executorService, samplingRate, audioFormat, this.modelRegistry, hotwordData, recognizerLocale, request.triggerConfig, request.speakerConfig, request.audioHistoryConfig, request.loggingConfig, request.adaptationConfig, this.configProvider.getHotwordConfig(), false, request.params.captureMode, request.mMode, request.requestOrigin, this.hotwordSettings);
            this.activeRunner.start();
        } catch (IllegalArgumentException e) {
            Logger2.errorWithException("MicroRecognitionEngine", e, "Error creating MicroRecognitionRunner %s", new Object[0]);
            // The executor is shut down because no runner took it over. No error is sent to the
            // callback on this path, and the earlier runner is already stopped.
            executorService.shutdown();
        }
    }

    /**
     * Returns null after reporting the error to the callback. A missing native library is also
     * sent to ErrorReporter.
     */
    final GoogleHotwordData createHotwordData(String locale, int samplingRate, int audioFormat, int minBufferSize, RecognitionCallback callback, HotwordDataFactory hotwordDataFactory) {
        try {
            // The model is fetched again from the registry here rather than passed in, so both
            // lookups must agree for the same locale.
            return hotwordDataFactory.create(this.modelRegistry.getModel(locale), samplingRate, audioFormat, minBufferSize, false);
        } catch (IllegalStateException | IllegalArgumentException e) {
            Logger2.errorWithException("MicroRecognitionEngine", e, "Exception thrown by createHotwordData for locale: %s, sampling rate: %d", locale, samplingRate);
            callback.onError(new MessageSpeechError("Failed to create GoogleHotwordData object", e, 524304, true));
        } catch (UnsatisfiedLinkError e) {
            Logger2.errorWithException("MicroRecognitionEngine", e, "Failed to load hotword library", new Object[0]);
            ErrorReporter.reportErrorCode(13633456);
            callback.onError(new MessageSpeechError("Failed to load the hotword library", e, 524297, true));
        }
        return null;
    }

    @Override
    public final void close(boolean isEarcon) {
        // Safe to call repeatedly: once activeRunner is null, later calls do nothing. isEarcon is
        // ignored.
        if (this.activeRunner != null) {
            this.activeRunner.stop();
            this.activeRunner = null;
        }
    }
}
