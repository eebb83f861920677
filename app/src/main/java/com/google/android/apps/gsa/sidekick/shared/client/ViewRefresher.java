/*
 * Single callback, refresh, that takes no arguments and returns nothing.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

public abstract interface ViewRefresher {
  public abstract void refresh();
}
