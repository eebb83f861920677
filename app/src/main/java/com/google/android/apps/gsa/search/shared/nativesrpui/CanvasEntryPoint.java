package com.google.android.apps.gsa.search.shared.nativesrpui;

/**
 * The entry point to the Canvas feature.
 */
public interface CanvasEntryPoint {
  /**
   * Creates a new Canvas object.
   */
  Canvas createCanvas(CanvasApi canvasApi);
}
