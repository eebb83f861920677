package com.google.android.apps.gsa.extradex.networkmonitor;

import com.google.android.apps.gsa.shared.io.RttObserver;
import com.google.common.e.a.bf;

class NetworkMonitor$1 implements RttObserver {
   final NetworkMonitor monitor;

   NetworkMonitor$1(NetworkMonitor monitor) {
      this.monitor = monitor;
   }

   @Override
   public final void onRttObservation(int rttMs, long timestamp, int source) {
      bf rttSample = new bf();
      rttSample.hNK = rttMs;
      rttSample.UN |= 2;
      rttSample.fnj = timestamp;
      rttSample.UN |= 1;
      rttSample.fnu = source;
      rttSample.UN |= 4;
      monitor.rttSamples.add(rttSample);
      RttTracker rttTracker = monitor.rttTracker;
      long rtt = (long)rttMs;
      if (rtt >= 0L) {
         RttEstimate estimate;
         synchronized(rttTracker) {
            // With no current state there is no estimate to add to, so the sample is not counted.
            if (rttTracker.state == null) {
               return;
            }

            // The estimate is looked up once per state and cached. addSample runs outside the
            // lock.
            if (rttTracker.estimate != null) {
               estimate = rttTracker.estimate;
            } else {
               estimate = rttTracker.getEstimate(rttTracker.state);
               rttTracker.estimate = estimate;
            }
         }

         estimate.addSample(rtt);
      }

   }
}
