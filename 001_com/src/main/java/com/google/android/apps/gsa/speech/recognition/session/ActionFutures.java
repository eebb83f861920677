package com.google.android.apps.gsa.speech.recognition.session;

import com.google.common.util.concurrent.bc;

/**
 * Created once per instance; StartAction returns startFuture and StopAction returns stopFuture.
 */
public class ActionFutures {
   public final bc startFuture;
   public final bc stopFuture;

   public ActionFutures() {
      this.startFuture = new bc();
      this.stopFuture = new bc();
   }
}
