/*
 * Holds one DelayedStopIntentService and one start id, so a delayed runnable can stop that start.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

public class StartRequest {
  final DelayedStopIntentService service;
  final int startId;

  StartRequest(DelayedStopIntentService service, int startId)
  {
    this.service = service;
    this.startId = startId;
  }
}
