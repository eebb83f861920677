/*
 * Serves as the trigger a scheduler runs when a delay ends: it submits the wrapped callable or
 * runnable to its executor and returns that executor's future as its own result. Which of the two
 * is set depends on the constructor used.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.base.Suppliers;
import com.google.android.apps.gsa.shared.util.concurrent.Describable;
import com.google.common.base.Supplier;

import java.util.concurrent.Callable;

/**
 * A callable which schedules an underlying task on the delegate executor when
 * it starts executing.
 */
final class TimedTask implements Describable, Callable {

  private final ListeningExecutorService delegateExecutor;
  private final Callable callable;
  private final Runnable mRunnable;
  private final Object argument;

  @Override
  public final Object call() {
    // The callable takes precedence when set; otherwise the runnable is submitted with its stored
    // result value, which may be null.
    if (this.callable != null) {
      return delegateExecutor.submit(this.callable);
    }
    return delegateExecutor.submit(this.mRunnable, this.argument);
  }

  TimedTask(ListeningExecutorService delegateExecutor, Callable callable) {
    this.delegateExecutor = delegateExecutor;
    this.callable = callable;
    this.mRunnable = null;
    this.argument = null;
  }

  TimedTask(ListeningExecutorService delegateExecutor, Runnable runnable, Object result) {
    this.delegateExecutor = delegateExecutor;
    this.callable = null;
    this.mRunnable = runnable;
    this.argument = result;
  }

  @Override
  public final Supplier getDescriptionSupplier() {
    // A Describable task's description supplier is wrapped in a trigger label, and any other task
    // gets its toString inside TimedTrigger[...].
    Object obj = this.callable != null ? this.callable : this.mRunnable;
    if (obj instanceof Describable) {
      return new TimedTriggerLabel(((Describable) obj).getDescriptionSupplier());
    }
    String valueOf = obj.toString();
    return Suppliers.ofInstance(new StringBuilder(String.valueOf(valueOf).length() + 14).append("TimedTrigger[").append(valueOf).append("]").toString());
  }

  @Override
  public final String toString() {
    return (String) getDescriptionSupplier().get();
  }
}
