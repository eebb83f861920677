/*
 * Holds a card's anchor view, rejected when null, plus left and right views that can be set later.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.common.base.Preconditions;
import android.view.View;


public class CardViewHolder {
  public final View anchorView;
  public View leftView;
  public View rightView;

  public CardViewHolder(View view) {
    Preconditions.checkNotNull(view);
    anchorView = view;
  }
}
