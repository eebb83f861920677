/*
 * Fans each delivered response out in a fixed order: first every consumer, sorted by descending
 * priority, then the suggestions box controller, the logging and the client adapter, each only
 * when setDependencies has set it.
 */
package com.google.android.apps.gsa.searchbox.ui;

import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.searchbox.ui.logging.Logging;
import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionsBoxController;
import com.google.android.apps.gsa.shared.searchbox.components.DependentComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hands each delivered response on: first to the response consumers (highest priority first),
 * then to the suggestions box that shows it, the session log and the client.
 */
public class ActivityInjector implements ResponseListener, DependentComponent<UiComponents> {
  private final List<ResponseConsumer> consumers = new ArrayList<>();
  private SuggestionsBoxController suggestionsBoxController;
  private Logging logging;
  private ClientAdapter clientAdapter;

  @Override
  public void setDependencies(UiComponents dependencies) {
    // Clearing first means a repeated setDependencies replaces the consumers instead of appending
    // duplicates.
    consumers.clear();
    consumers.addAll(dependencies.responseConsumers);
    // Comparing b before a gives descending priority; the sort is stable, so ties keep their
    // election order.
    Collections.sort(consumers, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
    this.suggestionsBoxController = dependencies.getSuggestionsBoxController();
    this.logging = dependencies.getLogging();
    this.clientAdapter = dependencies.getClientAdapter();
  }

  @Override
  public void deliver(Response response) {
    for (ResponseConsumer consumer : consumers) {
      consumer.consume(response);
    }
    // These three fields are null until setDependencies runs, and each is skipped while null.
    if (suggestionsBoxController != null) {
      suggestionsBoxController.onResponse(response);
    }
    if (logging != null) {
      logging.onResponseRendered(response);
    }
    if (clientAdapter != null) {
      clientAdapter.onResponse(response);
    }
  }
}
