package com.google.android.apps.gsa.tasks.graph;

/**
 * Ownership types and thread-local ownership state.
 */
public final class Ownership {

  /**
   * Thread-local ownership information.
   */
  public static final ThreadLocal currentOwner = new ThreadLocal<>();

  /**
   * ThreadLocal indicating whether ownership enforcement is on for the current thread;
   * on by default.
   */
  private static final ThreadLocal enforcementEnabled = new EnforcementThreadLocal();

  /**
   * Turns ownership enforcement on or off for the current thread.
   */
  public static void setEnforcementEnabled(boolean enabled) {
    // Affects only the calling thread. Other threads keep their own setting.
    enforcementEnabled.set(enabled);
  }

  /**
   * Not owned, and cannot hold tasks.
   */
  public static final OwnershipType UNOWNED = new OwnershipType("UNOWNED", false, false);
  /**
   * Owned, and allowed to hold tasks.
   */
  public static final OwnershipType TASK_GRAPH_OWNED = new OwnershipType("TASK_GRAPH_OWNED", true, true);
  /**
   * Owned, but not allowed to hold tasks.
   */
  public static final OwnershipType NON_TASK_GRAPH_OWNED = new OwnershipType("NON_TASK_GRAPH_OWNED", true, false);
}
