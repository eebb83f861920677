/*
 * Registers a CachedResponseGenerator when elections run, passing on its config flags and the same
 * SuggestionCache instance, so the generator reads whatever that cache holds.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.suggestcache;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.searchbox.root.RootComponentsBuilder;
import com.google.android.apps.gsa.searchbox.shared.component.Elector;

public class CachedSuggestElector implements Elector {

  private final GsaConfigFlags configFlags;
  private final SuggestionCache suggestionCache;

  public CachedSuggestElector(GsaConfigFlags configFlags, SuggestionCache suggestionCache) {
    this.configFlags = configFlags;
    this.suggestionCache = suggestionCache;
  }

  public final void registerGenerator(RootComponentsBuilder rootComponents) {
    rootComponents.addCompleteServerResponseGenerator(
        new CachedResponseGenerator(configFlags, suggestionCache));
  }

  /**
   * The argument must be a RootComponentsBuilder, and each call registers another generator.
   */
  @Override
  public void setElections(Object o) {
    registerGenerator((RootComponentsBuilder) o);
  }
}
