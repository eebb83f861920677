/*
 * Renders a one-line query-builder suggestion from the suggestion's spanned text, with a search
 * icon in slot 0 and a configurable refinement icon in slot 1. configure copies the icon ID and
 * color from SearchboxConfig, and render passes them to RendererUtils.setQueryRefinementIcon; both
 * read 0 if render runs first. The query used for clicks, the content description and the
 * refinement insert is the verbatim text, since getQueryForSuggestion is not overridden.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.renderers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.android.apps.gsa.searchbox.ui.SearchboxConfig;
import com.google.android.apps.gsa.searchbox.ui.UiComponents;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.ConfigurableComponent;
import com.google.android.apps.gsa.shared.searchbox.components.DependentComponent;
import com.google.android.googlequicksearchbox.R;

/**
 * Renders query builder suggestions (suggestion type 38).
 */
public class QueryBuilderRenderer extends SuggestionRenderer
    implements DependentComponent, ConfigurableComponent {

  private Context context;

  private int querybuilderIconId;
  private int querybuilderIconColor;

  @Override
  public final void configure(Object flags) {
    configure((SearchboxConfig) flags);
  }

  @Override
  public void setDependencies(Object dependencies) {
    setDependencies((UiComponents) dependencies);
  }

  public QueryBuilderRenderer(Context context) {
    this.context = context;
  }

  @Override
  public void setDependencies(UiComponents injector) {
    // Adds nothing to the base wiring. The base fields come from here, including
    // inputBoxController, which insertQueryText needs and which must be set before an icon click.
    super.setDependencies(injector);
  }

  @Override
  public final void configure(SearchboxConfig flags) {
    // The base config field is not set here.
    this.querybuilderIconId = flags.querybuilderIconId;
    this.querybuilderIconColor = flags.querybuilderIconColor;
  }

  @Override
  public boolean usesSuggestionQuery() {
    return true;
  }

  @Override
  public int getSuggestionType() {
    return 38;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    return 1;
  }

  @Override
  public String getContentDescription(Suggestion suggestion) {
    return this.context
        .getResources()
        .getString(R.string.query_suggestion_content_description, getQueryForSuggestion(suggestion));
  }

  @Override
  public boolean render(Suggestion suggestion, SuggestionView suggestionView) {
    suggestionView.setLineOne(
        suggestion.getSpannedSuggestionText(), 3);
    suggestionView.getSuggestionIcon(0).set(R.drawable.ic_search, GREY, false);
    RendererUtils.setQueryRefinementIcon(
        getQueryForSuggestion(suggestion),
        suggestionView,
        this.querybuilderIconId,
        this.querybuilderIconColor);
    return true;
  }

  @Override
  public boolean handleIconClick(
      int iconIndex, View anchor, Suggestion suggestion, String tabText) {
    switch (iconIndex) {
      // Index 1 matches the slot set in render, and other indices return false so the event is not
      // consumed. A verbatim "news" is inserted as "news " through insertQueryText, which forwards
      // it to inputBoxController.
      case 1:
        // The refinement icon was clicked: insert the suggestion's query into the search box.
        insertQueryText(TextUtils.concat(getQueryForSuggestion(suggestion), " "));
        return true;
      default:
        return false;
    }
  }
}
