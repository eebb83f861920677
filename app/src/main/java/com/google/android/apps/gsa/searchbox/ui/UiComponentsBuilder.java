/*
 * Gathers the search box UI parts in public and package-visible fields and passes the builder
 * itself to the UiComponents constructor. Callers assign the fields first, then call build() or
 * createUiComponents().
 */
package com.google.android.apps.gsa.searchbox.ui;

import com.google.android.apps.gsa.searchbox.shared.SuggestionFormatter;
import com.google.android.apps.gsa.searchbox.shared.SuggestionIntentUtils;
import com.google.android.apps.gsa.searchbox.ui.logging.Logging;
import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionsBoxController;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.LocationOracleCore;
import com.google.android.apps.gsa.shared.util.ImageLoader;

/**
 * A Builder implementation for UiComponents
 */
public class UiComponentsBuilder extends DynamicUiComponents.Builder {
  public InputBoxUi inputBoxUi;
  public ClientAdapter clientAdapter;
  public ImageLoader userSettings;
  public RootAdapter rootAdapter;
  SuggestionsBoxController suggestionsBoxController;
  InputBoxController inputBoxController;
  SuggestionFormatter suggestionFormatter;
  ActivityInjector componentHelper;
  Logging logging;
  CompactSuggestionUiController compactSuggestionUiController;
  LocationOracleCore suggestionRenderer;
  SuggestionIntentUtils suggestionIntentUtils;

  public UiComponentsBuilder() {}

  public final UiComponents createUiComponents() {
    return new UiComponents(this);
  }

  @Override
  public final DynamicUiComponents build() {
    // build() delegates to createUiComponents(), so both entry points return the same kind of
    // object, and each call constructs a new UiComponents from the current field values.
    return createUiComponents();
  }
}
