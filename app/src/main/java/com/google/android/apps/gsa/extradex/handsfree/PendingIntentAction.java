/*
 * Adapts a PendingIntent to the dispatcher's MessageAction, so sendMessages can queue a per-sender
 * read action. execute fires the intent, and if it has been canceled, logs the exception instead
 * of throwing.
 */
package com.google.android.apps.gsa.extradex.handsfree;

import android.app.PendingIntent;

import com.google.android.apps.gsa.handsfree.MessageAction;
import com.google.android.apps.gsa.shared.util.common.Logger2;

class PendingIntentAction implements MessageAction {

  final PendingIntent intent;
  final HandsFreeWorker owner;

  PendingIntentAction(HandsFreeWorker worker, PendingIntent intent) {
    this.owner = worker;
    this.intent = intent;
  }

  @Override
  public final void execute() {
    try {
      intent.send();
    } catch (PendingIntent.CanceledException e) {
      Logger2.logException("HandsFreeWorker", e, "PendingIntent canceled", new Object[0]);
    }
  }
}
