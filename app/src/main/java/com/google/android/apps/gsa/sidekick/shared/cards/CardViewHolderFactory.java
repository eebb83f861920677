/*
 * Declares a factory that answers hasCustomView and builds an ActionItem view holder from a
 * context, action listener, inflater and parent group.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ActionItem;

public interface CardViewHolderFactory {
  boolean hasCustomView();

  /**
   * Creates a view holder.
   */
  ActionItem createViewHolder(Context context, CardActionListener actionContext, LayoutInflater inflater, ViewGroup parent);
}
