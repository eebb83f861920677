package com.google.android.apps.gsa.search.shared.nativesrpui;

import com.google.android.apps.gsa.shared.search.Query;

/**
 * API for driving the Canvas.
 */
public abstract class Canvas {

  /**
   * Registers a canvas listener.
   */
  public abstract void addListener(CanvasListener canvasListener);

  /**
   * Informs the canvas to render a collection of cards.
   */
  public abstract void onCardsData(byte[] data);

  /**
   * Informs the canvas to restore previously-saved cards.
   */
  public abstract void restoreCards(byte[] data);

  /**
   * Informs the canvas to save cards.
   */
  public abstract byte[] saveCards();

  /**
   * Returns the query that the Canvas uses.
   */
  public abstract Query getQuery();

  /**
   * Sets the query that the Canvas should use.
   */
  public abstract void setQuery(Query query);

  /**
   * Takes no arguments and returns nothing; any setup it does is left to the implementation, and
   * this class fixes no order between it and the other calls.
   */
  public abstract void initializeSrpContainer();

  /**
   * Called once the results have been fully rendered.
   */
  public abstract void finalizeResults();
}
