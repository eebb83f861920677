/*
 * Gathers static helpers that the renderers share. They read the optional "zf", "zg", "zh" and
 * "zi" parameters into an icon, a color or formatted text, place a work-profile badge or a
 * query-refinement icon in icon slot 1, and show a delete confirmation that calls back into the
 * renderer. The icon map serves both getMappedIcon and setQueryRefinementIcon. The class holds no
 * state beyond that map and cannot be instantiated.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.renderers;

import com.google.common.collect.ImmutableMap;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spanned;
import android.widget.Button;

import com.google.android.apps.gsa.searchbox.shared.SuggestionFormatter;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.SuggestionUtil;
import com.google.android.googlequicksearchbox.R;

public final class RendererUtils {

  /**
   * A raw ImmutableMap from the Integer keys 0 to 33 to drawable IDs, so lookups return Object and
   * callers cast to Integer. Any key outside 0 to 33 is absent, and callers then fall back to
   * their own default.
   */
  public final static ImmutableMap SUGGESTION_ICON_MAP = new ImmutableMap.Builder()
      .put(0, R.drawable.quantum_ic_place_white_24)
      .put(1, R.drawable.quantum_ic_movie_white_24)
      .put(2, R.drawable.quantum_ic_local_activity_white_24)
      .put(3, R.drawable.ic_baseball)
      .put(4, R.drawable.ic_basketball)
      .put(5, R.drawable.ic_cricket)
      .put(6, R.drawable.ic_football)
      .put(7, R.drawable.quantum_ic_public_white_24)
      .put(8, R.drawable.ic_hockey)
      .put(9, R.drawable.quantum_ic_news_white_24)
      .put(10, R.drawable.quantum_ic_restaurant_menu_white_24)
      .put(11, R.drawable.ic_rugby)
      .put(12, R.drawable.ic_soccer)
      .put(13, R.drawable.ic_search_movies_normal)
      .put(14, R.drawable.quantum_ic_local_gas_station_white_24)
      .put(15, R.drawable.quantum_ic_local_atm_white_24)
      .put(16, R.drawable.quantum_ic_local_cafe_white_24)
      .put(17, R.drawable.quantum_ic_local_pharmacy_white_24)
      .put(18, R.drawable.quantum_ic_local_grocery_store_white_24)
      .put(19, R.drawable.quantum_ic_local_hotel_white_24)
      .put(20, R.drawable.quantum_ic_local_bar_white_24)
      .put(21, R.drawable.quantum_ic_store_white_24)
      .put(22, R.drawable.quantum_ic_local_post_office_white_24)
      .put(23, R.drawable.quantum_ic_local_parking_white_24)
      .put(24, R.drawable.quantum_ic_explore_nearby_white_24)
      .put(25, R.drawable.quantum_ic_whatshot_white_24)
      .put(26, R.drawable.ic_arrow_back)
      .put(27, R.drawable.ic_access_time)
      .put(28, R.drawable.quantum_ic_translate_white_24)
      .put(29, R.drawable.quantum_ic_directions_transit_white_24)
      .put(30, R.drawable.quantum_ic_alarm_white_24)
      .put(31, R.drawable.ic_plus)
      .put(32, R.drawable.ic_search_upleftarrow_pressed)
      .put(33, R.drawable.ic_trending_up)
      .build();

  private RendererUtils() {}

  public static void maybeShowBadgedIcon(
      SuggestionView suggestionView,
      Suggestion suggestion,
      boolean iconIsLeftAligned,
      int borderColor) {
    // Adds a work badge icon if the suggestion comes from the work profile.
    if (SuggestionUtil.isWorkProfileSuggestion(suggestionView.getContext(), suggestion)) {
      // The badge goes in icon slot 1 with a spoken description taken from resources.
      String accessibilityText =
          suggestionView
              .getContext()
              .getResources()
              .getString(R.string.accessibility_android_for_work_icon);
      suggestionView
          .getSuggestionIcon(1)
          .setWithDescription(R.drawable.android_work_icon,
              iconIsLeftAligned,
              borderColor,
              true,
              accessibilityText);
    }
  }

  public static void showDeleteDialog(
      Context context,
      CharSequence title,
      CharSequence message,
      final Suggestion suggestion,
      final SuggestionRenderer renderer) {
    // The Delete button calls renderer.removeSuggestion, which runs onSuggestionRemoved and then
    // removes the suggestion from history through rootAdapter. The No button has no listener and
    // only closes the dialog.
    AlertDialog dialog =
        new AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                R.string.common_delete,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    renderer.removeSuggestion(suggestion);
                  }
                })
            .setNegativeButton(R.string.common_no, null)
            .create();
    dialog.show();
    // getButton is called after show, because an AlertDialog's buttons are only set up once it is
    // shown and the call returns null before that.
    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    positiveButton.setTextColor(Color.RED);
  }

  /**
   * Returns the suggestion's icon color if given, or defaultColor otherwise.
   */
  public static int getParameterColor(final int defaultColor, Suggestion suggestion) {
    if (suggestion.hasParameter("zg")) {
      // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException for
      // text it cannot parse.
      return Color.parseColor(suggestion.getStringParameter("zg"));
    } else {
      return defaultColor;
    }
  }

  public static int getMappedIcon(int defaultIcon, Suggestion suggestion) {
    // For example, a "zf" of 9 gives the news icon, while a "zf" of 40, or no "zf", keeps
    // defaultIcon.
    if (suggestion.hasParameter("zf")) {
      int iconType = suggestion.getIntParameter("zf");
      if (SUGGESTION_ICON_MAP.containsKey(iconType)) {
        defaultIcon = ((Integer) SUGGESTION_ICON_MAP.get(iconType)).intValue();
      }
    }
    return defaultIcon;
  }

  public static Spanned getFormattedTextOrDefault(
      Spanned defaultText, Suggestion suggestion, SuggestionFormatter suggestionFormatter) {
    // When "zh" is present, the formatter bolds its HTML and the result replaces defaultText; the
    // formatter is only used in that case.
    if (suggestion.hasParameter("zh")) {
      defaultText =
          suggestionFormatter.getSpannedFromHtmlBoldedString(
              suggestion.getStringParameter("zh"));
    }
    return defaultText;
  }

  public static Spanned getSpannedParameter(
      Suggestion suggestion, SuggestionFormatter suggestionFormatter) {
    // Returns null, not an empty Spanned, when "zi" is absent, so callers must check for it.
    if (!suggestion.hasParameter("zi")) {
      return null;
    }
    return suggestionFormatter.getSpannedFromHtmlBoldedString(
        suggestion.getStringParameter("zi"));
  }

  public static void setQueryRefinementIcon(
      CharSequence query, SuggestionView suggestionView, int queryrefinementIconId, int iconColor) {
    int iconResId;
    // Uses the same map as getMappedIcon: an ID of 12 gives the soccer icon, while 34 or -1 gives
    // the up-left arrow.
    if (SUGGESTION_ICON_MAP.containsKey(queryrefinementIconId)) {
      iconResId = ((Integer) SUGGESTION_ICON_MAP.get(queryrefinementIconId)).intValue();
    } else {
      iconResId = R.drawable.ic_search_upleftarrow_pressed;
    }
    // The query is formatted into the resource string to become the icon's spoken description.
    String accessibilityText =
        suggestionView
            .getContext()
            .getResources()
            .getString(R.string.accessibility_query_refinement, query);
    // Placed in slot 1 with true as the second argument, the one that maybeShowBadgedIcon names
    // iconIsLeftAligned.
    suggestionView
      .getSuggestionIcon(1)
      .setWithDescription(
          iconResId, true, iconColor, true, accessibilityText);
  }
}
