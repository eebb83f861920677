/*
 * Builds a fixed-height header row, which is a focusable container holding one text label,
 * followed by a thin divider. Both views are created once in the constructor and returned together
 * by getViews. On each update the pair is shown only when at least one suggestion carries subtype
 * 154; otherwise both are set to GONE so they take no space. The label text is chosen once, at
 * construction, from a short list of string resources by index.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui.features.onboarding;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionContainerHeaderFooter;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.googlequicksearchbox.R;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * An implementation of a container header/footer that's shown
 * when there is a particular subtype set on the incoming suggestions.
 */
public class OnboardingHeaderFooter implements SuggestionContainerHeaderFooter {

  /**
   * Candidate header strings, looked up by the index passed to the constructor; entry 0 is the
   * same string that is used as the fallback.
   */
  private static final ImmutableList<Integer> headerTextIds = ImmutableList.of(
      R.string.try_searching_for,
      R.string.useful_searches,
      R.string.tap_to_search_for,
      R.string.common_searches
      );

  private final Context context;
  private final RelativeLayout container;
  private final TextView headerText;
  private final View divider;
  /**
   * Kept as given and read only in the constructor to choose the header text.
   */
  private int textIndex;

  public OnboardingHeaderFooter(Context context, int textIndex) {
    this.context = context;
    container = new RelativeLayout(context);
    headerText = new TextView(context);
    divider = new View(context);

    this.textIndex = textIndex;

    final int dividerHeight = this.context.getResources().getDimensionPixelSize(
        R.dimen.suggestion_divider_height);
    final int onboardingHeaderHeight = this.context.getResources().getDimensionPixelSize(
        R.dimen.onboarding_header_height);
    final int onboardingHeaderPadding = this.context.getResources().getDimensionPixelSize(
        R.dimen.onboarding_header_padding);
    final int headerTextSize = this.context.getResources().getDimensionPixelSize(
        R.dimen.onboarding_header_text_size);

    container.addView(headerText);
    container.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, onboardingHeaderHeight));
    container.setFocusable(true);
    container.setBackgroundColor(this.context.getResources()
      .getColor(R.color.onboarding_suggestion_header_background));

    headerText.setLayoutParams(new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    headerText.setPadding(onboardingHeaderPadding, 0, onboardingHeaderPadding, 0);
    headerText.setGravity(Gravity.CENTER_VERTICAL);
    // The size is given in pixels because getDimensionPixelSize has already converted the
    // dimension; passing it as sp would scale it a second time.
    headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);

    // If the text index is out of range use the default fallback header.
    if (this.textIndex <= 0 || this.textIndex >= headerTextIds.size()) {
      // Index 0 and anything outside 1 to 3, such as 4 or -1, lands here. Because entry 0 is this
      // same string, every index still yields a valid header.
      headerText.setText(
          this.context.getResources().getString(R.string.try_searching_for));
    }
    // Otherwise use the supplied text index.
    else {
      // With the current four entries, index 2 shows the tap_to_search_for string.
      headerText.setText(this.context.getResources().getString(headerTextIds.get(this.textIndex)));
    }

    divider
        .setLayoutParams(new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
    divider.setBackgroundColor(this.context.getResources()
      .getColor(R.color.searchbox_suggestion_divider_background));
  }

  @Override
  public List getViews() {
    return ImmutableList.of(container, divider);
  }

  @Override
  public final void updateViews(List things, Response response) {
    // The scan stops at the first match; an empty list leaves the flag false and hides the header.
    boolean shouldShowContainer = false;
    for (Object result : things) {
      if (((Suggestion) result).getSubtypes().contains(154)) {
        shouldShowContainer = true;
        break;
      }
    }
    if (shouldShowContainer) {
      // The container and divider always change visibility together, so the divider never shows
      // without its header.
      container.setVisibility(View.VISIBLE);
      divider.setVisibility(View.VISIBLE);
    }
    else {
      container.setVisibility(View.GONE);
      divider.setVisibility(View.GONE);
    }
  }
}
