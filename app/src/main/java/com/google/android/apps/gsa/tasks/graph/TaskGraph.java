package com.google.android.apps.gsa.tasks.graph;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.android.apps.gsa.tasks2.ImmediateVoid;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ExecutionList;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Tracks the live tokens of a task graph for a coordinated and
 * orderly shutdown.
 *
 * A graph cannot be reopened once its shutdown has started: no new
 * tokens are accepted after that.
 */
public class TaskGraph {
  /**
   * Guards shutdownStarted and liveTokens together, so adding and shutting down never interleave.
   */
  private final Object mLock = new Object();

  private final String mName;
  private final ExecutionList serialExecutor;

  private boolean shutdownStarted = false;
  /**
   * Tokens are compared by identity, so equal but distinct tokens are tracked separately.
   */
  private final Set liveTokens = Collections.newSetFromMap(new IdentityHashMap<>());
  private final SettableFuture shutdownFuture = SettableFuture.create();

  public TaskGraph(String name) {
    this.serialExecutor = new ExecutionList();
    this.mName = Preconditions.checkNotNull(name);
  }

  /**
   * Registers a token that keeps this graph alive until it is removed.
   * @param token the object to track
   * @return true if the token was successfully added, false if
   *    we are doing a shutdown and not accepting any new work.
   */
  public final boolean addIfOpen(Object token) {
    boolean result;
    Preconditions.checkNotNull(token);
    synchronized (mLock) {
      // Once shutdown has started, new tokens are refused and the caller gets false.
      if (!shutdownStarted) {
        liveTokens.add(token);
        result = true;
      } else {
        result = false;
      }
    }
    return result;
  };

  /**
   * Signals that we are done with the supplied token; finishes the
   * shutdown if it was the last one and a shutdown has started.
   */
  public final void removeAndMaybeFinish(Object token) {
    boolean finishShutdown = false;
    Preconditions.checkNotNull(token);
    synchronized (mLock) {
      // Removing a token that was never added is allowed and changes nothing in the set.
      liveTokens.remove(token);
      if (shutdownStarted) {
        finishShutdown = liveTokens.isEmpty();
      }
    }
    // Runs outside the lock, so shutdown runnables never execute while mLock is held.
    if (finishShutdown) {
      finishShutdown();
    }
  }

  /**
   * Begins the process of shutting down a graph by asking all
   * of the live tokens that are {@link Stoppable} to stop. The graph
   * shutdown is complete when the returned future is satisfied, which
   * happens once no live tokens remain.
   */
  public final ListenableFuture shutdown() {
    // The tokens are copied under the lock and stopped outside it. A stop() that removes its own
    // token then does not change the set being iterated.
    Set tokensToStop = Collections.newSetFromMap(new IdentityHashMap<>());
    synchronized (mLock) {
      if (shutdownStarted) {
        // Later calls return the same future and do not stop the tokens again.
        return shutdownFuture;
      } else {
        shutdownStarted = true;
        tokensToStop.addAll(liveTokens);
      }
    }
    // With no live tokens, no remove call will ever finish the shutdown, so it is finished here.
    if (tokensToStop.isEmpty()) {
      finishShutdown();
    } else {
      for (Object token : tokensToStop) {
        // Tokens that are not Stoppable are left alone and must be removed by their owners.
        if (token instanceof Stoppable) {
          ((Stoppable) token).stop();
        }
      }
    }
    return shutdownFuture;
  }

  /**
   * Runs the runnables registered via {@link #execute(Runnable)} and
   * completes the {@link #shutdownFuture}.
   */
  private final void finishShutdown() {
    // Registered runnables run before the future completes, so listeners of the future see them
    // already done.
    serialExecutor.execute();
    shutdownFuture.set(ImmediateVoid.DONE);
  }

  /**
   * Registers a runnable that runs once the shutdown of this graph finishes.
   */
  public final void execute(Runnable runnable) {
    Preconditions.checkNotNull(runnable);
    // Following Guava's ExecutionList, a runnable added after the shutdown has finished runs as
    // soon as it is added.
    serialExecutor.add(runnable, MoreExecutors.directExecutor());
  }

  @Override
  public String toString() {
    // For example, a graph named "search" with identity hash 0x1a2b prints as
    // TaskGraph@1a2b("search").
    String hex = Integer.toHexString(System.identityHashCode(this));
    return "TaskGraph@" + hex + "(\"" + mName + "\")";
  }
}
