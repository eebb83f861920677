package com.google.android.apps.gsa.extradex.soundsearch;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;

/**
 * Builds the sound search worker from the service component's bindings. The context, sound player
 * and search stats come from the app-level component.
 */
public class EntryPoint implements WorkerFactory {
  @Override
  public SoundSearchService createWorker(final SearchServiceComponent component) {
    CoreComponent app = component.coreComponent();
    return new SoundSearchService(component.legacySearchController(), component.actionState(),
        component.searchState(), component.searchPlateState(),
        component.ttsState(), component.audioState(),
        component.hotwordFlagReader(), component.phenotypeSettings(),
        component.fileStore(), component.context(), component.taskRunner(),
        app::getAudioEncoder, app.getSearchStats(),
        component.soundSearchState(), component.audioEventBus());
  }
}
