package com.google.android.apps.gsa.assist;

/**
 * Callbacks for taps on the logo of the AssistSearchPlate.
 */
public class AssistSearchPlate$Callback {
  /**
   * Every method is an empty default; override only what is needed.
   */
  public void onListeningTap() {}
  public void onIdleTap() {}
  public void onAnyTap() {}
}
