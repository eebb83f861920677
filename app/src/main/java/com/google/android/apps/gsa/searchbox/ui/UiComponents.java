/*
 * Collects the searchbox UI's pieces from a UiComponentsBuilder into one object that
 * SuggestionsBoxController and other dependent components receive through setDependencies. The
 * superclass takes the builder first and keeps the dynamic pieces that addComponents reads:
 * renderers, view factories, and header and footer factories. This class adds the fixed pieces.
 * Each field is set once in the constructor, so a component sees the same instances for the
 * object's whole life.
 */
package com.google.android.apps.gsa.searchbox.ui;

import com.google.android.apps.gsa.searchbox.shared.SuggestionFormatter;
import com.google.android.apps.gsa.searchbox.shared.SuggestionIntentUtils;
import com.google.android.apps.gsa.searchbox.ui.logging.Logging;
import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionsBoxController;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.LocationOracleCore;
import com.google.android.apps.gsa.shared.util.ImageLoader;

/**
 * The searchbox UI's pieces as one set of dependencies: each component that takes dependencies
 * gets this object and picks the pieces it works with.
 */
public class UiComponents extends DynamicUiComponents {
  public final InputBoxUi inputBoxUi;
  public final ImageLoader imageLoader;
  /** Hands delivered responses to the suggestions box and the response consumers. */
  public final ResponseListener componentHelper;
  public final CompactSuggestionUiController compactSuggestionUiController;
  public final LocationOracleCore locationOracleCore;
  public final SuggestionIntentUtils suggestionIntentUtils;
  private final ClientAdapter clientAdapter;
  private final RootAdapter rootAdapter;
  private final SuggestionsBoxController suggestionsBoxController;
  private final InputBoxController inputBoxController;
  private final SuggestionFormatter suggestionFormatter;
  private final Logging logging;

  /**
   * Copies each builder field once, so reassigning a builder field afterwards does not reach this
   * object; finish the builder before constructing. Nothing here checks for null, so a piece the
   * builder lacks stays null.
   */
  public UiComponents(UiComponentsBuilder builder) {
    super(builder);
    this.inputBoxUi = builder.inputBoxUi;
    this.clientAdapter = builder.clientAdapter;
    // The image loader is read from the builder's userSettings field, and locationOracleCore below
    // from its suggestionRenderer field, not from fields of matching names.
    this.imageLoader = builder.userSettings;
    this.rootAdapter = builder.rootAdapter;
    this.suggestionsBoxController = builder.suggestionsBoxController;
    this.inputBoxController = builder.inputBoxController;
    this.suggestionFormatter = builder.suggestionFormatter;
    this.componentHelper = builder.componentHelper;
    this.logging = builder.logging;
    this.compactSuggestionUiController = builder.compactSuggestionUiController;
    this.locationOracleCore = builder.suggestionRenderer;
    this.suggestionIntentUtils = builder.suggestionIntentUtils;
  }

  /**
   * The getters hand out the stored instances themselves, so every caller shares them with all
   * other components.
   */
  public ClientAdapter getClientAdapter() {
    return clientAdapter;
  }

  public RootAdapter getRootAdapter() {
    return rootAdapter;
  }

  public SuggestionsBoxController getSuggestionsBoxController() {
    return suggestionsBoxController;
  }

  public InputBoxController getInputBoxController() {
    return inputBoxController;
  }

  public SuggestionFormatter getSuggestionFormatter() {
    return suggestionFormatter;
  }

  public Logging getLogging() {
    return logging;
  }
}
