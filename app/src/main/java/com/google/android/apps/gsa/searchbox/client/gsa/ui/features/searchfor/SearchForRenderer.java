/*
 * Renders a "search for" line built from the suggestion's query, with a clock icon in slot 0 and a
 * query refinement icon whose drawable and color come from the searchbox configuration. Tapping
 * the refinement icon inserts the query into the search box, and a long press opens a dialog to
 * delete the personalized suggestion. configure must run before render, because the icon id and
 * color stay 0 until then.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui.features.searchfor;

import android.content.Context;
import android.text.Html;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;

import com.google.android.apps.gsa.searchbox.ui.SearchboxConfig;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.RendererUtils;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.SuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.ConfigurableComponent;
import com.google.android.googlequicksearchbox.R;

/**
 * A suggestion renderer showing a "search for" line with a query refinement
 * icon; a long press offers to remove the suggestion.
 */
public class SearchForRenderer extends SuggestionRenderer implements ConfigurableComponent {

  private int querybuilderIconId;
  private int querybuilderIconColor;

  @Override
  public final void configure(Object o) {
    // Casts the untyped configuration and delegates to the typed overload.
    configure((SearchboxConfig) o);
  }

  @Override
  public final void configure(SearchboxConfig config) {
    querybuilderIconId = config.querybuilderIconId;
    querybuilderIconColor = config.querybuilderIconColor;
  }

  @Override
  public boolean usesSuggestionQuery() {
    return true;
  }

  @Override
  public int getSuggestionType() {
    return 78;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    return 1;
  }

  @Override
  public String getContentDescription(Suggestion suggestion) {
    return null;
  }

  @Override
  public boolean render(Suggestion suggestion, SuggestionView suggestionView) {
    // The query is substituted into the search_for resource string, so that resource decides its
    // wording and placement.
    suggestionView.setLineOne(
        SpannedString.valueOf(suggestionView.getContext().getResources().getString(
            R.string.search_for, getQueryForSuggestion(suggestion))));

    suggestionView.getSuggestionIcon(0)
      .set(R.drawable.ic_access_time, GREY, false);
    RendererUtils.setQueryRefinementIcon(getQueryForSuggestion(suggestion),
        suggestionView, querybuilderIconId, querybuilderIconColor);
    return true;
  }

  @Override
  public boolean handleIconClick(
      int iconOption, View viewClicked, Suggestion suggestion, String queryToSet) {
    if (iconOption == 1) {
      // A trailing space is appended so further typing starts a new word; for example, the query
      // weather is inserted as "weather ".
      insertQueryText(TextUtils.concat(getQueryForSuggestion(suggestion), " "));
      return true;
    }
    return false;
  }

  @Override
  public boolean handleLongClick(SuggestionView suggestionView, Suggestion suggestion) {
    // The dialog shows the suggestion's verbatim text and gets this renderer as its handler.
    // Returning true marks the long press as consumed.
    Context context = suggestionView.getContext();
    // Show dialog confirming the deletion of the personalized suggestion
    RendererUtils.showDeleteDialog(context,
        context.getResources().getString(R.string.remove_psuggest_title),
        Html.fromHtml(context.getResources().getString(R.string.remove_psuggest_message,
            suggestion.getVerbatim())),
        suggestion, this);
    return true;
  }
}
