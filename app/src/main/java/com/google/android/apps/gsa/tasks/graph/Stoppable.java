package com.google.android.apps.gsa.tasks.graph;

/**
 * Interface that should be implemented for objects that
 * should be stopped when the {@link TaskGraph} is being shut down.
 */
public interface Stoppable {

  /**
   * Called by TaskGraph.shutdown outside the graph lock. Stopping does not remove the token; its
   * owner must still call removeAndMaybeFinish.
   */
  public void stop();
}
