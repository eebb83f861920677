package com.google.android.apps.gsa.searchbox.ui.suggestions.renderers;

import android.graphics.Color;
import android.view.View;

import com.google.android.apps.gsa.searchbox.shared.SuggestionFormatter;
import com.google.android.apps.gsa.searchbox.ui.ClientAdapter;
import com.google.android.apps.gsa.searchbox.ui.InputBoxController;
import com.google.android.apps.gsa.searchbox.ui.RootAdapter;
import com.google.android.apps.gsa.searchbox.ui.SearchboxConfig;
import com.google.android.apps.gsa.searchbox.ui.UiComponents;
import com.google.android.apps.gsa.searchbox.ui.logging.Logging;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.ConfigurableComponent;
import com.google.android.apps.gsa.shared.searchbox.components.DependentComponent;
import com.google.android.apps.gsa.shared.util.ImageLoader;

/** Base class for renderers that fill suggestion views. */
public abstract class SuggestionRenderer
    implements DependentComponent, ConfigurableComponent {

  /**
   * Passed to ClientAdapter in place of a query when usesSuggestionQuery() is false.
   */
  public static final CharSequence NO_QUERY = null;

  public static final int BLUE = Color.rgb(66, 122, 244);
  public static final int GREY = Color.rgb(173, 173, 173);

  public ClientAdapter clientAdapter;
  public ImageLoader imageLoader;
  public InputBoxController inputBoxController;
  private Logging logging;

  public RootAdapter rootAdapter;

  public SearchboxConfig config;
  public SuggestionFormatter suggestionFormatter;

  /**
   * The flags must be a SearchboxConfig; any other type throws ClassCastException here.
   */
  @Override
  public void configure(Object flags) {
    configure((SearchboxConfig) flags);
  }

  /**
   * The dependencies must be a UiComponents; any other type throws ClassCastException.
   */
  @Override
  public void setDependencies(Object dependencies) {
    setDependencies((UiComponents) dependencies);
  }

  /**
   * Provides a way to pass a dependency injector to this component, allowing it to obtain any
   * necessary dependencies.
   */
  public void setDependencies(UiComponents injector) {
    this.clientAdapter = injector.getClientAdapter();
    this.imageLoader = injector.imageLoader;
    this.inputBoxController = injector.getInputBoxController();
    this.logging = injector.getLogging();
    this.rootAdapter = injector.getRootAdapter();
    this.suggestionFormatter = injector.getSuggestionFormatter();
  }

  public void configure(SearchboxConfig flags) {
    config = flags;
  }

  /**
   * Returns the suggestion type ID that this renderer handles.
   */
  public abstract int getSuggestionType();

  /**
   * Returns the view type that the given suggestion uses.
   */
  public abstract int getViewType(Suggestion suggestion);

  /**
   * When this is false, clicks pass NO_QUERY instead of getQueryForSuggestion.
   */
  public boolean usesSuggestionQuery() {
    return false;
  }

  /**
   * @return The query to search for if {@link #usesSuggestionQuery()} returns true.
   */
  public CharSequence getQueryForSuggestion(Suggestion suggestion) {
    return suggestion.getVerbatim();
  }

  /**
   * Updates statistics and performs the default suggestion action (as well as any subclass-specific
   * handling).
   *
   * @see #render(Suggestion, com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView)
   */
  public final void handleClick(SuggestionView suggestionView, Suggestion suggestion) {
    markSelected(suggestion);
    handleClickInternal(suggestionView, suggestion);
  }

  public void handleClickInternal(SuggestionView suggestionView, Suggestion suggestion) {
    clientAdapter.handleSuggestionClick(
        suggestion,
        usesSuggestionQuery() ? getQueryForSuggestion(suggestion) : NO_QUERY);
  }

  /**
   * Logs the selection the same way a row click does, then forwards the action data.
   */
  protected final void handleSuggestionActionButtonClick(Suggestion suggestion, String data) {
    markSelected(suggestion);
    clientAdapter.handleSuggestionActionButtonClick(suggestion, data);
  }

  private final void markSelected(Suggestion suggestion) {
    logging.setSelectedSuggestion(suggestion);
    this.clientAdapter.onSuggestionSelected();
  }

  /**
   * Allows for subclass-specific handling of long-click events.
   *
   * @return A boolean indicating whether the event was exclusively handled and should be consumed.
   */
  public boolean handleLongClick(SuggestionView suggestionView, Suggestion suggestion) {
    return false;
  }

  /**
   * Allows for subclass-specific handling of click events on a suggestion icon.
   *
   * @return A boolean indicating whether the event was exclusively handled and should be consumed.
   */
  public final boolean handleIconClick(
      int iconIndex, View anchor, Suggestion suggestion) {
    return handleIconClick(iconIndex, anchor, suggestion, /*tabText=*/ null);
  }

  /**
   * Allows for subclass-specific handling of click events on a suggestion icon with a specific tab
   * text.
   *
   * @return A boolean indicating whether the event was exclusively handled and should be consumed.
   */
  public boolean handleIconClick(
      int iconIndex, View anchor, Suggestion suggestion, String tabText) {
    return false;
  }

  /**
   * Returns the accessibility content description text to assign to the suggestion view. This
   * string is optional (it's appropriate to return null if no special handling is necessary).
   */
  public abstract String getContentDescription(Suggestion suggestion);

  /**
   * Fills the suggestion view with data from the given {@link Suggestion}.
   *
   * @return True if the suggestion is valid and was rendered, false otherwise.
   */
  public abstract boolean render(Suggestion suggestion,
      com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView suggestionView);

  public void onSuggestionRemoved(Suggestion suggestion) {}

  /** Removes the suggestion from history. */
  public final void removeSuggestion(Suggestion suggestion) {
    onSuggestionRemoved(suggestion);
    rootAdapter.removeSuggestionFromHistory(suggestion);
  }

  /** Asks the input box controller to insert query text. */
  public final void insertQueryText(CharSequence queryText) {
    handleQueryBuilderEvent(queryText, 5);
  }

  /** Passes a query builder event to the input box controller. */
  public final void handleQueryBuilderEvent(CharSequence queryText, int operation) {
    inputBoxController.handleQueryBuilderEventWithInputMethod(queryText, operation);
  }
}
