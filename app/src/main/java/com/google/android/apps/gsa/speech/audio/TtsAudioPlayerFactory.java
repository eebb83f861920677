/*
 * Lets dependency injection build TtsAudioPlayer objects; the two providers are stored once and
 * queried only when a player is requested.
 */
package com.google.android.apps.gsa.speech.audio;

import dagger.internal.Factory;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import javax.inject.Provider;

/**
 * Each get() builds a new TtsAudioPlayer from the router and task runner providers.
 */
public final class TtsAudioPlayerFactory
  implements Factory
{
  private final Provider audioRouterProvider;
  private final Provider taskRunnerProvider;
  
  @Override
  public final Object get()
  {
    // The casts fail with ClassCastException if a provider yields another type, and TtsAudioPlayer
    // rejects a null runner.
    return new TtsAudioPlayer((AudioRouter)audioRouterProvider.get(), (TaskRunner)taskRunnerProvider.get());
  }
  
  /**
   * No provider is called here, so no router or runner is created before get().
   */
  public TtsAudioPlayerFactory(Provider routerProvider, Provider runnerProvider)
  {
    audioRouterProvider = routerProvider;
    taskRunnerProvider = runnerProvider;
  }
}
