/*
 * Makes one full-width divider view for a suggestion group's container and shows it only while the
 * group has suggestions. The header and footer factories keep one instance per group. The
 * controller moves that same view into the container on every response.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.googlequicksearchbox.R;
import com.google.common.collect.ImmutableList;

import java.util.List;

/** A divider line at the top or bottom of a suggestions container, shown while it has rows. */
class SuggestionDivider implements SuggestionContainerHeaderFooter {
  private final View divider;

  SuggestionDivider(Context context) {
    divider = new View(context);
    divider.setBackgroundColor(
        context.getResources().getColor(R.color.searchbox_suggestion_divider_background));
    // Width fills the container; height is a fixed dimension resource.
    divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        context.getResources().getDimensionPixelSize(R.dimen.suggestion_divider_height)));
  }

  @Override
  public List getViews() {
    return ImmutableList.of(divider);
  }

  @Override
  public void updateViews(List suggestions, Response response) {
    // GONE also frees the divider's space. The list is the group's whole list, including
    // suggestions no renderer took, so the divider shows even when no row was drawn.
    divider.setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);
  }
}
