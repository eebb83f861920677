/*
 * When flag 371 is on, builds the discovery pipeline and registers it with a
 * RootComponentsBuilder. The pipeline has a shared PlateUpdater over the SearchPlateState, three
 * DiscoveryComponent implementations, a DiscoverySuggestSource that chooses among them, and a
 * response parser that feeds server results into that source. setElections is the entry point. The
 * constructor only stores dependencies, and the two Lazy providers are passed on without calling
 * get().
 */
package com.google.android.apps.gsa.extradex.searchboxroot.discovery;

import android.content.Context;

import com.google.android.apps.gsa.extradex.searchboxroot.SearchSessionState;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.searchbox.root.RootComponentsBuilder;
import com.google.android.apps.gsa.searchbox.shared.component.Elector;

import java.util.ArrayList;
import java.util.List;
import dagger.Lazy;

public class DiscoveryElector implements Elector {

  private final Context context;
  private final GsaConfigFlags configFlags;
  private final SearchSessionState sessionState;
  private final SearchPlateState state;
  private final ConfigProvider preferences;
  /**
   * Used only by SearchHistoryComponent.
   */
  private final AccountProvider accountManager;
  /**
   * Passed unopened to CachingDiscoveryComponent.
   */
  private final Lazy suggestProvider;
  /**
   * Passed unopened to OfflineSuggestSource, whose fetch task casts the object from get() to
   * AudioSessionConfig to read its language.
   */
  private final Lazy accountProvider;

  public DiscoveryElector(
      Context context,
      GsaConfigFlags configFlags,
      SearchSessionState sessionState,
      SearchPlateState state,
      ConfigProvider preferences,
      AccountProvider accountManager,
      Lazy suggestProvider,
      Lazy accountProvider) {
    this.context = context;
    this.configFlags = configFlags;
    this.sessionState = sessionState;
    this.state = state;
    this.preferences = preferences;
    this.accountManager = accountManager;
    this.suggestProvider = suggestProvider;
    this.accountProvider = accountProvider;
  }

  /**
   * Registers nothing when flag 371 is off.
   */
  public final void registerComponents(RootComponentsBuilder rootComponents) {
    // Each call past this check builds new instances, so two calls register two separate
    // pipelines.
    if (!configFlags.getBoolean(371)) {
      return;
    }
    // The search history component and the discovery source receive this same PlateUpdater
    // instance.
    PlateUpdater plateUpdater = new PlateUpdater(state);
    // Order matters here. DiscoverySuggestSource takes cue cards from the first enabled component,
    // so the offline source wins over the suggest provider, and both win over search history.
    List allComponents = new ArrayList();
    // Each component goes both into the list handed to DiscoverySuggestSource and, below, into
    // rootComponents, so it is reachable both ways.
    OfflineSuggestSource offlineSuggestSource = new OfflineSuggestSource(
        context, configFlags, accountProvider, sessionState);
    allComponents.add(offlineSuggestSource);
    CachingDiscoveryComponent suggestProviderComponent = new CachingDiscoveryComponent(
        configFlags, suggestProvider);
    allComponents.add(suggestProviderComponent);
    SearchHistoryComponent searchHistoryComponent = new SearchHistoryComponent(
        sessionState, accountManager, configFlags, plateUpdater);
    allComponents.add(searchHistoryComponent);
    // The list is stored, not copied, and DiscoverySuggestSource walks it on every request, update
    // and clear.
    DiscoverySuggestSource discoverySuggestSource = new DiscoverySuggestSource(
        context, sessionState, plateUpdater, preferences, configFlags, allComponents);
    // The parser gets the same DiscoverySuggestSource instance that is registered here, so server
    // discoverability results reach that source.
    rootComponents
        .addComponent(plateUpdater)
        .addComponent(offlineSuggestSource)
        .addComponent(suggestProviderComponent)
        .addComponent(searchHistoryComponent)
        .addSuggestSource(discoverySuggestSource)
        .addCompleteServerResponseParameterParser(
            new DiscoveryResponseParser(discoverySuggestSource));
  }

  @Override
  public void setElections(Object o) {
    // The argument must be a RootComponentsBuilder, or the cast throws ClassCastException.
    registerComponents((RootComponentsBuilder) o);
  }

}
