/*
 * Bundles the collaborators a recognition session reads, so they travel as one object. The
 * constructor sets the eleven final fields and stores each argument as given, with no null check.
 * The four RecognitionEngine fields are public and not final, and the constructor leaves them null
 * until other code assigns them, so any reader of those fields must handle null.
 */
package com.google.android.apps.gsa.extradex.recognizer.session;

import com.google.android.apps.gsa.extradex.recognizer.RecognizerDependencies;
import com.google.android.apps.gsa.extradex.recognizer.engine.RecognitionEngine;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.libraries.clock.Clock;

import java.util.concurrent.ExecutorService;

/**
 * What a recognizer needs to build its engines, and the engines once built: RecognizerImpl builds
 * each engine on first use and keeps it here for later sessions. Each engine runs on its own
 * executor.
 */
public class SessionDependencies {
    public final RecognizerDependencies engineDependencies;
    public final RecognizerEngine recognizerEngine;
    public final ExecutorService localEngineRunner;
    public final ExecutorService networkEngineRunner;
    public final ExecutorService musicDetectRunner;
    public final ExecutorService hotwordEngineRunner;
    public final TaskExecutor speechSettings;
    public final AudioPreferences settings;
    public final GsaConfigFlags configFlags;
    public final RecognitionResultSource audioSettings;
    public final Clock clock;
    /**
     * These engine fields are not set by the constructor, so each starts as null and changes only
     * when outside code writes to it.
     */
    public RecognitionEngine localEngine;
    public RecognitionEngine networkEngine;
    public RecognitionEngine musicDetectEngine;
    public RecognitionEngine hotwordEngine;

    /**
     * Arguments bind to fields by position alone. The four ExecutorService parameters share one
     * type, so swapping two of them still compiles but hands an engine the wrong runner.
     */
    public SessionDependencies(RecognizerDependencies engineDependencies, RecognizerEngine recognizerEngine, ExecutorService localEngineRunner, ExecutorService networkEngineRunner, ExecutorService musicDetectRunner, ExecutorService hotwordEngineRunner, TaskExecutor speechSettings, AudioPreferences settings, GsaConfigFlags configFlags, RecognitionResultSource audioSettings, Clock clock) {
        this.engineDependencies = engineDependencies;
        this.recognizerEngine = recognizerEngine;
        this.localEngineRunner = localEngineRunner;
        this.networkEngineRunner = networkEngineRunner;
        this.musicDetectRunner = musicDetectRunner;
        this.hotwordEngineRunner = hotwordEngineRunner;
        this.speechSettings = speechSettings;
        this.settings = settings;
        this.configFlags = configFlags;
        this.audioSettings = audioSettings;
        this.clock = clock;
    }
}
