/*
 * Callbacks for when a card's settings view is shown and hidden.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

public interface CardSettingsListener {
  void onSettingsShown();

  void onSettingsHidden();
}
