/*
 * Supplies the search service with a TTS worker and an S3 speech synthesizer. createWorker pulls
 * the search, TTS, action, service and audio state objects out of the service component. It also
 * takes the context, config flags, shared preferences, UI task runner, the TTS component's parts
 * and the error reporter, and hands them all to a new TtsWorker. createS3TtsSynthesizer returns a
 * TtsSynthesizer that Proxies.create builds from the executor service and an
 * S3TtsSynthesizerHandler.
 */
package com.google.android.apps.gsa.extradex.tts;

import com.google.android.apps.gsa.extradex.tts.S3TtsSynthesizerHandler;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.tts.S3TtsSynthesizerFactory;
import com.google.android.apps.gsa.search.core.tts.TtsSynthesizer;
import com.google.android.apps.gsa.shared.util.Proxies;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.recognizer.RecognizerComponent;
import com.google.android.apps.gsa.speech.audio.TtsAudioPlayer;

import java.util.concurrent.ExecutorService;

public class EntryPoint implements S3TtsSynthesizerFactory, WorkerFactory {
  @Override
  public ServiceWorker createWorker(SearchServiceComponent component) {
    // The three TTS component parts fill the worker's settings, manager and engine provider slots
    // in that order. The worker later fetches them with get() and casts them to AudioRouter,
    // TtsPlaybackController and TtsAudioPlayer.
    return new TtsWorker(component.searchState(), component.ttsState(), component.actionState(),
        component.serviceState(), component.context(), component.gsaConfigFlags(),
        component.sharedPreferences(),
        component.taskRunnerUi(), component.ttsComponent().audioRouter(),
        component.ttsComponent().ttsPlaybackController(), component.ttsComponent().ttsAudioPlayer(),
        component.errorReporter(),
        component.audioState());
  }

  @Override
  public TtsSynthesizer createS3TtsSynthesizer(ExecutorService executorService,
      TaskExecutor timer,
      RecognizerComponent component, TtsAudioPlayer ttsAudioPlayer,
      GsaConfigFlags gsaConfigFlags) {
    // The proxy result is cast to TtsSynthesizer, the interface type passed to Proxies.create. The
    // handler receives the same executor service, plus the timer and flags.
    return (TtsSynthesizer) Proxies.create(executorService,
        TtsSynthesizer.class,
        new S3TtsSynthesizerHandler(component, ttsAudioPlayer, executorService, timer,
            gsaConfigFlags));
  }
}
