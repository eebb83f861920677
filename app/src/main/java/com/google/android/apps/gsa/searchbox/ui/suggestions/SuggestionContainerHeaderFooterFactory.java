package com.google.android.apps.gsa.searchbox.ui.suggestions;

import android.content.Context;
import android.util.SparseArray;

/**
 * Makes the header or footer of the suggestion containers of the groups it supports, one per
 * group, and keeps them until {@link #clear} drops them when the containers go.
 */
public abstract class SuggestionContainerHeaderFooterFactory {
  private final SparseArray<SuggestionContainerHeaderFooter> made = new SparseArray<>();

  /** Whether the container of this suggestion group gets a header or footer from this factory. */
  public abstract boolean isSupported(int group);

  protected abstract SuggestionContainerHeaderFooter createHeaderFooter(Context context);

  /** The header or footer of the group's container, made on first use; null if unsupported. */
  public final SuggestionContainerHeaderFooter getHeaderFooter(Context context, int group) {
    if (!isSupported(group)) {
      return null;
    }
    SuggestionContainerHeaderFooter headerFooter = made.get(group);
    if (headerFooter == null) {
      headerFooter = createHeaderFooter(context);
      made.put(group, headerFooter);
    }
    return headerFooter;
  }

  public void clear() {
    made.clear();
  }
}
