/*
 * Runs each service start on the service's background looper: it asks the service how long to
 * wait, then either stops that start id at once or posts a delayed stop. The service's startIds
 * map records each id as pending or done, so the immediate path and the delayed runnable agree on
 * whether the id still needs stopping, and the entry is removed once the id is stopped.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DelayedStopHandler extends Handler {
  final DelayedStopIntentService service;

  public DelayedStopHandler(DelayedStopIntentService service, Looper looper)
  {
    super(looper);

    this.service = service;
  }

  public final void handleMessage(Message msg) {
    // arg1 carries the start id and the "t" extra the time the start arrived; onStartCommand fills
    // in both.
    int startId = msg.arg1;
    final StartRequest request = new StartRequest(this.service, startId);

    long t = msg.getData().getLong("t");

    int delay = this.service.getStopDelay((Intent)msg.obj, t);
    // A zero delay, or an id whose previous state was done, is stopped right away; otherwise the
    // put leaves the id marked pending until the delayed runnable runs.
    if ((delay == 0) || (DelayedStopIntentService.STATE_DONE.equals(
      this.service.startIds.put(Integer.valueOf(startId), DelayedStopIntentService.STATE_PENDING)))) {

      DelayedStopIntentService service = this.service;
      service.startIds.remove(Integer.valueOf(startId));
      service.stopSelf(startId);
      return;
    }

    postDelayed(new Runnable() {
      public void run() {
        // The put swaps the state to done, and the stop runs only if the id was still pending when
        // the delay ran out.
        if (DelayedStopIntentService.STATE_PENDING.equals(request.service.startIds
                .put(Integer.valueOf(request.startId), DelayedStopIntentService.STATE_DONE)))
        {
          DelayedStopIntentService service = request.service;
          int startId = request.startId;
          service.startIds.remove(Integer.valueOf(startId));
          service.stopSelf(startId);
        }
      }
    }, delay);
  }
}
