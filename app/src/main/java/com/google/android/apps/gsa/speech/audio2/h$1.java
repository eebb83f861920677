/*
 * Turns the loaded controller factory into an audio controller, for use as a Guava Function over
 * the factory value. The constructor only stores its arguments, and nothing is fetched before
 * apply runs. Each call to apply fetches new values from the five providers. The context, task
 * executor, future source and preferences are passed exactly as they were stored.
 */
package com.google.android.apps.gsa.speech.audio2;

import android.content.Context;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.common.base.Function;

import javax.inject.Provider;

/**
 * Builds the audio controller once the audio module's factory has loaded. The providers are read
 * then, in the order of createAudioController's arguments.
 */
final class h$1 implements Function {
  private final Context context;
  private final Provider resultSourceProvider;
  private final Provider speechLevelSourceProvider;
  private final Provider chunkListenerProvider;
  private final Provider routerProvider;
  private final Provider fileStoreProvider;
  private final TaskExecutor taskExecutor;
  private final FutureSource futureSource;
  private final AudioPreferences preferences;

  h$1(Context context, Provider resultSourceProvider, Provider speechLevelSourceProvider,
      Provider chunkListenerProvider, Provider routerProvider, Provider fileStoreProvider,
      TaskExecutor taskExecutor, FutureSource futureSource, AudioPreferences preferences) {
    this.context = context;
    this.resultSourceProvider = resultSourceProvider;
    this.speechLevelSourceProvider = speechLevelSourceProvider;
    this.chunkListenerProvider = chunkListenerProvider;
    this.routerProvider = routerProvider;
    this.fileStoreProvider = fileStoreProvider;
    this.taskExecutor = taskExecutor;
    this.futureSource = futureSource;
    this.preferences = preferences;
  }

  @Override
  public Object apply(Object factory) {
    // The input must be an AudioControllerFactory, and each provider must give the type it is cast
    // to; otherwise apply throws ClassCastException. A provider that throws stops the build, and
    // the providers after it are not read.
    return ((AudioControllerFactory) factory).createAudioController(this.context,
        (RecognitionResultSource) this.resultSourceProvider.get(),
        (SpeechLevelSource) this.speechLevelSourceProvider.get(),
        (AudioChunkListener) this.chunkListenerProvider.get(),
        (AudioRouter) this.routerProvider.get(), (FileStore) this.fileStoreProvider.get(),
        this.taskExecutor, this.futureSource, this.preferences);
  }
}
