/*
 * Describes one ownership kind by a display name and two flags; toString returns the name, so
 * Ownership's three constants print as their labels.
 */
package com.google.android.apps.gsa.tasks.graph;

public final class OwnershipType {
  private final String mName;
  private final boolean owned;
  public final boolean canHoldTasks;

  OwnershipType(String name, boolean isOwned, boolean canHoldTasks) {
    this.mName = name;
    this.owned = isOwned;
    this.canHoldTasks = canHoldTasks;
  }

  @Override
  public final String toString() {
    return mName;
  }
}
