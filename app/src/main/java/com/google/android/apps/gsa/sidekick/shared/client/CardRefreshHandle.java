/*
 * Tracks one outstanding refresh request of a PredictiveCardRefreshManager. Releasing it removes
 * it from the manager's activeRequests under the manager's lock. When that empties the set, the
 * progress bar updater is posted to the UI and the timeout task is cancelled. The atomic flag
 * makes release take effect at most once across threads. The finalizer warns about handles
 * collected while still unreleased, and toString lists the handle's formatted messages for that
 * warning.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.android.apps.gsa.shared.util.common.Logger2;

import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A handle to be used to release a request for a refreshing the cards after the request has completed.
 */
public class CardRefreshHandle {
  final PredictiveCardRefreshManager manager;
  private final LinkedList messages;
  private final AtomicBoolean released;

  CardRefreshHandle(PredictiveCardRefreshManager manager, String message, Object... messageArgs) {
    this.manager = manager;
    this.messages = new LinkedList();
    this.released = new AtomicBoolean(false);
    addMessage(message, messageArgs);
  }

  final void addMessage(String message, Object... messageArgs) {
    // Formatting uses Locale.US so numbers read the same on every device. A bad format string
    // throws here, which includes the constructor.
    this.messages.add(String.format(Locale.US, message, messageArgs));
  }

  public final void release() {
    // Only the first caller flips the flag, so repeated or concurrent releases remove the handle
    // and cancel the timeout only once.
    if (this.released.compareAndSet(false, true)) {
      synchronized (this.manager.lock) {
        this.manager.activeRequests.remove(this);
        // The last request to finish ends the progress indication and stops the timeout, so
        // RefreshTimeoutRunnable does not fire for a completed refresh.
        if (this.manager.activeRequests.isEmpty()) {
          this.manager.taskRunner.runUiTask(this.manager.progressBarUpdater);
          this.manager.taskRunner.cancelUiTask(this.manager.timeoutTask);
        }
      }
    }
  }

  @Override
  protected void finalize() {
    if (!this.released.get()) {
      Logger2.logWarning("PCardRefreshManager", "Didn't release: %s", this);
    }
  }

  @Override
  public String toString() {
    String description = String.valueOf(super.toString());
    String messageText = String.valueOf(this.messages);
    // The capacity is the two lengths plus 2 for the ": " separator.
    return new StringBuilder(String.valueOf(description).length() + 2 + String.valueOf(messageText).length()).append(description).append(
        ": ").append(messageText).toString();
  }
}
