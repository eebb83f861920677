/*
 * Renders a query-builder suggestion whose two lines come from the HTML parameters "h" and "b",
 * with a search icon in slot 0 and a refinement icon in slot 1. The refinement icon's ID and color
 * are copied from SearchboxConfig by configure. Tapping that icon inserts the query into the input
 * box, while tapping the row sends the query to clientAdapter. The query is the "c" parameter, or
 * the verbatim text when "c" is absent.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.renderers;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.google.android.apps.gsa.searchbox.ui.SearchboxConfig;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.ConfigurableComponent;
import com.google.android.googlequicksearchbox.R;

/**
 * Renders query builder suggestions whose lines are given as HTML (suggestion type 46).
 */
public class QueryBuilderHtmlRenderer extends SuggestionRenderer
    implements ConfigurableComponent {

  private Context context;

  /**
   * Both fields stay 0 until configure runs. Since 0 is a key of
   * RendererUtils.SUGGESTION_ICON_MAP, that ID picks a map entry rather than the fallback arrow.
   */
  private int querybuilderIconId;
  private int querybuilderIconColor;

  @Override
  public final void configure(Object flags) {
    configure((SearchboxConfig) flags);
  }

  public QueryBuilderHtmlRenderer(Context context) {
    this.context = context;
  }

  @Override
  public final void configure(SearchboxConfig flags) {
    // Unlike the base version, this does not store the flags in the config field.
    this.querybuilderIconId = flags.querybuilderIconId;
    this.querybuilderIconColor = flags.querybuilderIconColor;
  }

  @Override
  public boolean usesSuggestionQuery() {
    return true;
  }

  @Override
  public int getSuggestionType() {
    return 46;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    return 2;
  }

  @Override
  public String getContentDescription(Suggestion suggestion) {
    return this.context
        .getResources()
        .getString(R.string.query_suggestion_content_description, getQueryForSuggestion(suggestion));
  }

  @Override
  public CharSequence getQueryForSuggestion(Suggestion suggestion) {
    String query = suggestion.getStringParameter("c");
    // Only a null "c" falls back to the verbatim text; an empty "c" is used as it is.
    return query == null ? suggestion.getVerbatim() : query;
  }

  @Override
  public boolean render(Suggestion suggestion, SuggestionView suggestionView) {
    suggestionView.setLineOne(
        Html.fromHtml(suggestion.getStringParameter("h")),
        1);
    suggestionView.setLineTwo(
        Html.fromHtml(suggestion.getStringParameter("b")),
        1);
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
    // Index 1 is the slot filled by setQueryRefinementIcon. For a query "pizza", the text inserted
    // is "pizza " with a trailing space. Any other index returns false, so the event is not
    // consumed.
    switch (iconIndex) {
      case 1:
        // The refinement icon was clicked: insert the suggestion's query into the search box.
        insertQueryText(TextUtils.concat(getQueryForSuggestion(suggestion), " "));
        return true;
      default:
        return false;
    }
  }
}
