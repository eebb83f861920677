/*
 * Runnable named "record_views" that passes its list of views to the ViewRecorder when it runs, so
 * the recording happens on whichever executor runs it.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.sidekick.shared.ViewRecorder;

import java.util.List;

class RecordViewsRunnable extends NamedRunnable {
  private final List views;
  private final ViewRecorder viewRecorder;

  RecordViewsRunnable(List views, ViewRecorder viewRecorder) {
    super("record_views", 2, 0);
    this.views = views;
    this.viewRecorder = viewRecorder;
  }

  @Override
  public void run() {
    this.viewRecorder.recordViews(this.views);
  }
}
