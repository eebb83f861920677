package com.google.android.apps.gsa.shared.searchbox.components;

import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

/** The client side of the searchbox: started and stopped with it, and given its UI callbacks. */
public interface SearchboxClientComponent {
  void setUiCallbacks(TaskExecutor uiCallbacks);

  void start();

  void stop();
}
