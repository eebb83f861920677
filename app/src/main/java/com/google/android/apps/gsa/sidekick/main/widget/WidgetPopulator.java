package com.google.android.apps.gsa.sidekick.main.widget;

import android.content.Context;

import java.util.Collection;

/** Fills the Now cards widgets with the cards of the current entries. */
public interface WidgetPopulator {
  /**
   * Shows the first of the entries (in order) that has a widget card in the given widgets,
   * compact when asked; returns false when none has one or the user's data is not readable yet.
   */
  boolean populate(Context context, int[] appWidgetIds, Collection entries, boolean compact);
}
