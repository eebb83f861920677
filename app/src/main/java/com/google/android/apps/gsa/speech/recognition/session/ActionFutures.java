/*
 * Holds two settable futures, one for start and one for stop, created together with each instance
 * so that each can be completed or awaited on its own.
 */
package com.google.android.apps.gsa.speech.recognition.session;

import com.google.common.util.concurrent.SettableFuture;


public class ActionFutures {
   public final SettableFuture startFuture;
   public final SettableFuture stopFuture;

   public ActionFutures() {
      this.startFuture = SettableFuture.create();
      this.stopFuture = SettableFuture.create();
   }
}
