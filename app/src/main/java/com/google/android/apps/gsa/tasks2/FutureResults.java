package com.google.android.apps.gsa.tasks2;

import dagger.producers.Produced;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.UncheckedExecutionException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * Utilities for inspecting and extracting the result of a {@link Produced} once it is ready.
 */
public final class FutureResults {

  /**
   * Returns true if the given {@link Produced} finished with a result, false if it finished
   * with an exception. The result and exception type are ignored.
   *
   * @param future A {@link Produced} that must be done.
   */
  public static boolean isSuccessful(Produced future) {
    // Only an ExecutionException counts as failure. Any other exception from get() reaches the
    // caller.
    try {
      future.get();
      return true;
    } catch (ExecutionException e) {
      return false;
    }
  }

  /**
   * If the given {@link Produced} finished with an exception, extracts the cause.
   *
   * @param future A {@link Produced} that must have finished with an exception.
   * @return The exception with which the {@link Produced} finished.
   * @throws IllegalStateException if the given {@link Produced} did not finish with an exception.
   * @throws IllegalArgumentException if the exception has no cause.
   */
  public static Throwable getException(Produced future) {
    try {
      // If this returns normally, the future succeeded, and control falls through to the
      // IllegalStateException.
      future.get();
    } catch (ExecutionException e) {
      Throwable cause = e.getCause();
      // A cause-less failure is rejected rather than returned as null, so a non-null return always
      // means a real cause.
      if (cause == null) {
        throw new IllegalArgumentException("ExecutionException thrown by the Produced has no cause");
      }
      return cause;
    }
    throw new IllegalStateException("Produced value passed in has no exception");
  }

  /**
   * Returns the result of the given {@link Produced}, or throws a {@link UncheckedExecutionException} wrapping the cause
   * if it finished with an exception.
   */
  public static Object getValue(Produced future) {
    // Null is rejected here, before get() is called.
    Preconditions.checkNotNull(future);
    try {
      return future.get();
    } catch (ExecutionException e) {
      // Only the cause is wrapped. The ExecutionException itself is dropped.
      throw new UncheckedExecutionException(e.getCause());
    }
  }

  /**
   * Returns true if the given {@link Produced} finished with a non-null {@link Optional} that is
   * present, false otherwise.
   */
  public static boolean hasPresentValue(Produced future) {
    try {
      // A null result yields false. A non-Optional result makes this cast throw
      // ClassCastException.
      Optional resultOptional = (Optional) future.get();
      return resultOptional != null && resultOptional.isPresent();
    } catch (ExecutionException e) {
      return false;
    }
  }

  /**
   * If the given {@link Produced} finished with a cancellation exception, returns true.
   */
  public static boolean isCancelled(Produced future) {
    try {
      future.get();
      return false;
    } catch (ExecutionException e) {
      // Only a cancellation carried as the cause of an ExecutionException counts. A successful
      // result always gives false.
      return e.getCause() instanceof CancellationException;
    }
  }

  /**
   * Returns the cause with which the given {@link Produced} failed, or null if it finished
   * with a result.
   */
  public static Throwable getExceptionOrNull(Produced future) {
    try {
      future.get();
      return null;
    } catch (ExecutionException e) {
      // A failure with no cause also returns null, so null alone does not prove success.
      return e.getCause();
    }
  }
}
