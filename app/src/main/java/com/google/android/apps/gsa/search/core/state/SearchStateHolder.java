/*
 * Keeps a set of state observers that outlives any single StateEventBus and mirrors it onto
 * whichever bus is set as the delegate. Observers added before a bus exists are registered when
 * setDelegate installs one. Every method checks the calling thread through ThreadChecker.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.shared.util.collect.ObserverSet;
import com.google.android.apps.gsa.shared.util.common.ThreadChecker;

public class SearchStateHolder
{
  public StateEventBus delegate;
  private final ObserverSet listeners = new ObserverSet();

  public final void addListener(StateObserver observer)
  {
    ThreadChecker.checkThread();
    this.listeners.add(observer);
    if (this.delegate != null)
      this.delegate.addObserver(observer);
  }

  public final void removeListener(StateObserver observer)
  {
    ThreadChecker.checkThread();
    this.listeners.remove(observer);
    if (this.delegate != null)
      this.delegate.removeObserver(observer);
  }

  public final void setDelegate(StateEventBus delegate)
  {
    ThreadChecker.checkThread();
    if (delegate != this.delegate)
    {
      // A bus may only be installed when none is set, or cleared to null; replacing one bus
      // directly with another fails this check, so the old one must be cleared first.
      Preconditions.checkState((delegate == null) || (this.delegate == null));
      // Moves the registered observers from the old bus to the new one.
      if (this.delegate != null)
      {
        for (StateObserver observer : (Iterable<StateObserver>)this.listeners)
          this.delegate.removeObserver(observer);
      }
      this.delegate = delegate;
      if (this.delegate != null)
      {
        for (StateObserver observer : (Iterable<StateObserver>)this.listeners)
          this.delegate.addObserver(observer);
      }
    }
  }
}
