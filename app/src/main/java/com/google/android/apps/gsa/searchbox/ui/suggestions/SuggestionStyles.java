package com.google.android.apps.gsa.searchbox.ui.suggestions;

import com.google.android.apps.gsa.searchbox.R;
import com.google.common.collect.ImmutableMap;

/**
 * The text styles that server-built (universal) suggestions name by type code: "1" the main line,
 * "2" the second line, "3" a small annotation on the main line's baseline, "4" a subscript. Each
 * type has a text appearance, a text size and a vertical alignment (0 none, 1 baseline offset,
 * 2 subscript); an unknown type is styled as the main line.
 */
public final class SuggestionStyles {
  public static final ImmutableMap<String, Integer> textAppearances = ImmutableMap.of(
      "1", R.style.LineOneTextAppearance,
      "2", R.style.LineTwoTextAppearance,
      "3", R.style.AnnotationTextAppearance,
      "4", R.style.AnnotationTextAppearance);

  public static final ImmutableMap<String, Integer> verticalAlignments = ImmutableMap.of(
      "3", 1,
      "4", 2);

  private static final ImmutableMap<String, Integer> textSizes = ImmutableMap.of(
      "1", R.dimen.universal_suggestion_line_one_text_size,
      "2", R.dimen.universal_suggestion_line_two_text_size,
      "3", R.dimen.universal_suggestion_annotation_text_size,
      "4", R.dimen.universal_suggestion_annotation_text_size);

  private SuggestionStyles() {}

  /** The dimension resource of the type's text size. */
  public static int getTextSizeResId(String type) {
    Integer size = textSizes.get(type);
    return size == null ? R.dimen.universal_suggestion_line_one_text_size : size;
  }
}
