package com.google.android.apps.gsa.speech.audio;

import a.a.d_2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import d.a.a_2;

/**
 * Each get() builds a new TtsAudioPlayer from the router and task runner providers.
 */
public final class TtsAudioPlayerFactory
  implements d_2
{
  private final a_2 audioRouterProvider;
  private final a_2 taskRunnerProvider;
  
  @Override
  public final Object get()
  {
    return new TtsAudioPlayer((AudioRouter)audioRouterProvider.get(), (TaskRunner)taskRunnerProvider.get());
  }
  
  public TtsAudioPlayerFactory(a_2 routerProvider, a_2 runnerProvider)
  {
    audioRouterProvider = routerProvider;
    taskRunnerProvider = runnerProvider;
  }
}
