package com.google.android.apps.gsa.sidekick.shared.client;

import android.view.View;

import com.google.common.base.ag;

public class CardViewHolder {
  public final View anchorView;
  public View leftView;
  public View rightView;

  /**
   * anchorView is fixed here; leftView and rightView stay null until assigned.
   */
  public CardViewHolder(View view) {
    ag.bA(view);
    anchorView = view;
  }
}
