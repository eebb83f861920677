package com.google.android.apps.gsa.extradex.soundsearch;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;

/**
 * Builds the sound search worker from the service component's bindings. The context, audio session
 * and search stats come from the app-level component.
 */
public class EntryPoint implements WorkerFactory {
  @Override
  public SoundSearchService createWorker(final SearchServiceComponent component) {
    CoreComponent app = component.getAppBinding();
    return new SoundSearchService(component.getSearchBinder(), component.getStateBinding(),
        component.getStateDispatcher(), component.getCardState(),
        component.getFeedbackState(), component.getStateMachine(),
        component.getSpeechEngine(), component.getRemoteConfig(),
        component.getUrlStore(), app.getContext(), component.taskRunner(),
        app.getAudioSession(), app.getSearchStats(),
        component.getContextState(), component.getClearcutLogger());
  }
}
