/*
 * Callback built with a PassThroughTask that takes the source value, a SettableFuture, and returns
 * that same future. The stage's outcome is therefore whatever later completes the future.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.producers.monitoring.ProducerMonitor;

class PassThroughCallback implements AsyncFunction {
   final PassThroughTask task;
   final ProducerMonitor context;

   PassThroughCallback(PassThroughTask task, ProducerMonitor context) {
      this.task = task;
      this.context = context;
   }

   @Override
   public final ListenableFuture apply(Object input) {
      // The cast throws ClassCastException if the source's value is not a SettableFuture.
      SettableFuture future = (SettableFuture)input;
      return this.forward(future);
   }

   // Returns the incoming future unchanged.
   public final ListenableFuture forward(SettableFuture future) {
      // methodStarting and methodFinished are called back to back because no work happens between
      // them.
      this.context.methodStarting();
      this.context.methodFinished();
      return future;
   }
}
