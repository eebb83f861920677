/*
 * Moves hint and cue-card availability changes from any thread onto the UI thread. Each setter
 * stores its values under this object's lock and queues the matching task only when none is
 * pending. The task reads the fields under the same lock, so a burst of calls collapses into one
 * UI update carrying the latest values. setTaskExecutor must be called before either setter,
 * because both use the executor.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.discovery;

import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.TaskExecutorComponent;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

public class PlateUpdater implements TaskExecutorComponent {

  private TaskExecutor taskExecutor;
  final SearchPlateState state;
  Suggestion primarySuggestion;
  Suggestion secondarySuggestion;
  long timestamp;
  boolean cuecardsAvailable;
  private final NamedUiRunnable plateUpdateTask = new PlateUpdateTask(this,
      "Update SearchPlate discovery hint");
  private final NamedUiRunnable cuecardsUpdateTask = new CuecardsUpdateTask(this,
      "Update Cuecards Available");
  /**
   * Both flags are set by the setters and cleared by the tasks when they start, so at most one of
   * each task is queued at a time.
   */
  boolean plateUpdatePending = false;
  boolean cuecardsUpdatePending = false;

  public PlateUpdater(SearchPlateState state) {
    this.state = state;
  }

  @Override
  public final void setTaskExecutor(TaskExecutor taskExecutor) {
    this.taskExecutor = taskExecutor;
  }

  @Override
  public void start() {
  }

  @Override
  public void stop() {
  }

  public final synchronized void setCuecardsAvailable(boolean available) {
    cuecardsAvailable = available;
    if (!cuecardsUpdatePending) {
      cuecardsUpdatePending = true;
      taskExecutor.runUiTask(cuecardsUpdateTask);
    }
  }

  public final synchronized void setSuggestions(Suggestion primarySuggestion,
      Suggestion secondarySuggestion, long timestamp) {
    this.primarySuggestion = primarySuggestion;
    this.secondarySuggestion = secondarySuggestion;
    this.timestamp = timestamp;
    if (!plateUpdatePending) {
      plateUpdatePending = true;
      taskExecutor.runUiTask(plateUpdateTask);
    }
  }

}
