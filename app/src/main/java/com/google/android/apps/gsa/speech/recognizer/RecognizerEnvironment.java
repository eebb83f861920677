/*
 * Gathers every host service a speech recognizer needs behind one interface of abstract accessors,
 * so a session creator can reach the context, settings, flags, task runners, audio routing, stats
 * and logging through a single object. It holds no state and needs no particular call order. Apart
 * from createRequestHandler, every member takes no argument and returns what the implementation
 * supplies.
 */
package com.google.android.apps.gsa.speech.recognizer;

import android.content.Context;

import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.executor.graph.impl.TaskRequest;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.request.RequestHandler;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.audio.route.AudioRouteConfig;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.config.SpeechLoggerConfig;
import com.google.android.apps.gsa.speech.config.recognizer.RecognizerSettings;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.microdetection.MicroDetector;
import com.google.android.apps.gsa.speech.session.SessionParamsFactory;
import com.google.android.libraries.clock.Clock;

/**
 * Host services handed as the first argument to every RecognizerFactory session creator.
 */
public abstract interface RecognizerEnvironment
{
    /**
     * This is the only member that takes an argument. The TaskRequest parameter is named
     * corpusConfig even though its type is TaskRequest.
     */
    public abstract RequestHandler createRequestHandler(TaskRequest corpusConfig);

    public abstract Context getContext();

    public abstract SpeechLoggerConfig getSpeechLoggerConfig();

    public abstract MicroDetector getMicroDetector();

    public abstract RecognizerSettings getRecognizerSettings();

    /**
     * Returns a SessionParamsFactory, not a recognition state value, despite the accessor's name.
     */
    public abstract SessionParamsFactory getRecognitionState();

    public abstract GsaConfigFlags gsaConfigFlags();

    public abstract TaskRunnerUi getUiTaskRunner();

    /**
     * Several accessor names differ from their return types. This one returns an Clock and
     * getSyncSettings returns an AudioRouter. Implement by declared type, not by name.
     */
    public abstract Clock getAnalytics();

    /**
     * This is the only accessor with a primitive result, so implementations answer it directly and
     * return no service object.
     */
    public abstract boolean isLowRamDevice();

    public abstract SearchCore getSearchCore();

    /**
     * Returns SearchStats. Match it by that type and not by the word in the name.
     */
    public abstract SearchStats getSearchShared();

    /**
     * Both getTaskExecutors and getExecutorFactory return FutureSource. They are separate
     * accessors, and implementations may return different instances.
     */
    public abstract FutureSource getTaskExecutors();

    public abstract AudioRouter getSyncSettings();

    public abstract AudioRouteConfig getAudioSource();

    public abstract SoundManager getAudioSink();

    public abstract AccountProvider getGaiaAccount();

    /**
     * TaskRunner here and TaskRunnerUi from getUiTaskRunner are different types behind separate
     * accessors, so one cannot stand in for the other.
     */
    public abstract TaskRunner taskRunner();

    public abstract DetectionListener getMicroDetectionManager();

    /**
     * Returns a FileStore, not a connectivity service.
     */
    public abstract FileStore getConnectivity();

    /**
     * Returns AudioPreferences, not an error reporter.
     */
    public abstract AudioPreferences getErrorReporter();

    /**
     * getAudioSession and getAudioOutput both return AudioResultListener. Keep them distinct when
     * implementing, because callers choose between them by method.
     */
    public abstract AudioResultListener getAudioSession();

    public abstract SearchSettings getStateMachine();

    public abstract SearchUrlHelper getGoogleIdentity();

    /**
     * Returns a HotwordFlagReader, a flag source distinct from the FlagReader of getCoreServices
     * and the GsaConfigFlags of gsaConfigFlags.
     */
    public abstract HotwordFlagReader getSpeechDecoder();

    public abstract FlagReader getCoreServices();

    public abstract FutureSource getExecutorFactory();

    public abstract AudioResultListener getAudioOutput();

    /**
     * Returns an AudioSessionConfig. It is unrelated to the AudioPreferences returned by
     * getErrorReporter.
     */
    public abstract AudioSessionConfig getSpeechPrefs();

}
