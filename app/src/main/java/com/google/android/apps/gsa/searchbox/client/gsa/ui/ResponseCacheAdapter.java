/*
 * Routes search responses to the suggestion UI. cacheResponse saves zero-prefix responses into the
 * searchbox state. It then either delivers the response at once to the component helper or holds
 * the latest one until its suggest mode becomes active. SearchboxClientUi sets suggestMode on
 * attach and detach, and calls flushPendingResponse after attach or on refresh, so a response that
 * arrives early is shown once the modes match. Messages to the search service go out only while it
 * is connected.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui;

import android.os.Bundle;

import com.google.android.apps.gsa.search.shared.service.SearchService;
import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.searchbox.ui.ResponseListener;
import com.google.android.apps.gsa.searchbox.ui.RootAdapter;
import com.google.android.apps.gsa.searchbox.ui.UiComponents;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.DependentComponent;
import com.google.android.apps.gsa.shared.searchbox.components.RestorableComponent;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxStateAccessor;
import com.google.android.libraries.clock.Clock;
import com.google.common.collect.ImmutableList;

public class ResponseCacheAdapter implements RootAdapter, DependentComponent, RestorableComponent {
  public SearchService service;
  public ResponseListener responseReceiver;
  private Response pendingResponse;
  public SearchboxStateAccessor stateAccessor;
  /**
   * 0 means no mode is active, and cacheResponse then holds every response as pending instead of
   * delivering it.
   */
  public int suggestMode = 0;
  public final Clock clock;

  @Override
  public void setDependencies(Object dependencies) {
    this.responseReceiver = ((UiComponents) dependencies).componentHelper;
  }

  public ResponseCacheAdapter(Clock clock) {
    this.clock = clock;
  }

  @Override
  public void setStateAccessor(SearchboxStateAccessor stateAccessor) {
    this.stateAccessor = stateAccessor;
  }

  @Override
  public void updateState() {
  }

  @Override
  public void removeSuggestionFromHistory(Suggestion suggestion) {
    if (this.service != null && this.service.isConnected()) {
      Bundle bundle = new Bundle();
      bundle.putParcelable("Suggestion", suggestion);
      this.service.send(25, bundle);
    }
  }

  @Override
  public final void sendToService(int messageType, Bundle messageData) {
    if (this.service != null && this.service.isConnected()) {
      this.service.send(messageType, messageData);
    }
  }

  public final void cacheResponse(Response response) {
    ImmutableList.Builder<Suggestion> suggestions;
    // A null service passes this check, so responses are still cached and routed. Only a service
    // that exists but is disconnected makes the response be dropped.
    if (this.service == null || this.service.isConnected()) {
      if (response.getInput().isEmpty()) {
        if (response.getSuggestMode() == 1 && !"1".equals(response.getStringParameter("l"))) {
          this.stateAccessor.putParcelable("cachedZeroPrefixResponse", response);
        }
        suggestions = new ImmutableList.Builder<>();
        for (Suggestion suggestion : response.getSuggestions()) {
          if (suggestion.getType() == 84) {
            suggestions.add(suggestion);
          }
        }
        ImmutableList<Suggestion> appSuggestions = suggestions.build();
        if (!appSuggestions.isEmpty()) {
          this.stateAccessor.putParcelable("cachedZeroPrefixResponseForApps", new Response(response.getInput(), appSuggestions, Bundle.EMPTY, 3, response.getRequestTimestamp()));
        }
      }
      int i = response.getSuggestMode();
      // Only one response is pending at a time, and a newer one replaces it.
      if (this.suggestMode != 0 && i == this.suggestMode) {
        this.responseReceiver.deliver(response);
      } else {
        this.pendingResponse = response;
      }
    }
  }

  public final void flushPendingResponse() {
    if (this.pendingResponse != null) {
      int i = this.pendingResponse.getSuggestMode();
      if (this.suggestMode == i) {
        // The pending response is delivered with a fresh elapsed-time stamp. A pending response
        // whose mode no longer matches is discarded, not kept.
        this.responseReceiver.deliver(new Response(this.pendingResponse, this.clock.elapsedRealtime()));
      }
      this.pendingResponse = null;
    }
  }
}
