/*
 * Immutable holder for one nested action row: its view, primary and secondary labels with their
 * accessibility descriptions, and a click callback for each side. The constructor stores every
 * argument as given, nulls included.
 */
package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.view.View;

/**
 * Container for a nested action item in a card
 */
public class ActionItem {

  public final View view;

  public final CharSequence primaryLabel;
  public final CharSequence secondaryLabel;
  public final CharSequence primaryDescription;
  public final CharSequence secondaryDescription;

  public final ActionClickListener primaryAction;
  public final ActionClickListener secondaryAction;


  /**
   * The argument order differs from the field order: the labels come before the view, and the
   * descriptions and actions come after it.
   */
  public ActionItem(CharSequence primaryLabel, CharSequence secondaryLabel, View view,
      CharSequence primaryDescription, CharSequence secondaryDescription,
      ActionClickListener primaryAction, ActionClickListener secondaryAction) {
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.view = view;

    this.primaryDescription = primaryDescription;
    this.secondaryDescription = secondaryDescription;

    this.primaryAction = primaryAction;
    this.secondaryAction = secondaryAction;
  }
}
