/*
 * Builds a connectivity snapshot for logging: the network type, a proto for every request
 * registered through trackRequest, recent round-trip samples from NetworkMonitor and, behind a
 * flag, network-info state. trackRequest and getSnapshotFuture share the request list under this
 * object's lock. Requests are never removed here, so each snapshot holds every request tracked so
 * far, and the earliest start time among them sets how far back RTT samples are taken.
 */
package com.google.android.apps.gsa.extradex.networkmonitor;

import com.google.common.collect.Iterables;
import com.google.android.apps.gsa.shared.config.ConfigFlags;
import com.google.android.apps.gsa.shared.io.ConnectionEventListener;
import com.google.android.apps.gsa.shared.io.ConnectivityInfo;
import com.google.android.apps.gsa.shared.io.ConnectivitySnapshot;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.io.TrackedRequest;
import com.google.android.apps.gsa.shared.io.TrackedRequestFactory;
import com.google.common.collect.Lists;
import com.google.common.e.a.bd;
import com.google.common.e.a.be;
import com.google.common.e.a.bf;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class ConnectivityReporter implements ConnectivitySnapshot {
   private final List requests = new LinkedList();
   private final ConnectivityInfo connectivityInfo;
   private final TrackedRequestFactory requestFactory;
   private final NetworkMonitor monitor;
   private final ConfigFlags configFlags;
   private final RttEstimate rttTracker;

   ConnectivityReporter(ConnectivityInfo connectivityInfo, TrackedRequestFactory requestFactory, NetworkMonitor monitor, ConfigFlags configFlags, RttTracker tracker) {
      this.connectivityInfo = connectivityInfo;
      this.requestFactory = requestFactory;
      this.monitor = monitor;
      this.configFlags = configFlags;
      this.rttTracker = tracker.getEstimate(connectivityInfo);
   }

   @Override
   public final boolean isConnected() {
      return connectivityInfo.isConnected();
   }

   @Override
   public final synchronized ConnectionEventListener trackRequest(HttpRequestData data) {
      TrackedRequest request = requestFactory.create(data);
      this.requests.add(request);
      return request;
   }

   @Override
   public final synchronized bd getSnapshotFuture() {
      bd snapshot = new bd();
      snapshot.hNw = this.connectivityInfo.networkType;
      // UN bits are set next to the fields they cover: 1 for hNw, 2 for hNA and 4 for hNB.
      snapshot.UN |= 1;
      snapshot.hNx = new be[this.requests.size()];
      // With no tracked requests minTime stays Long.MAX_VALUE, so the cutoff is so high that
      // samples with earlier times are excluded.
      long minTime = Long.MAX_VALUE;

      for(int i = 0; i < this.requests.size(); ++i) {
         snapshot.hNx[i] = ((TrackedRequest)this.requests.get(i)).toProto();
         minTime = Math.min(minTime, snapshot.hNx[i].hzJ);
      }

      NetworkMonitor monitor = this.monitor;
      // Samples from up to 5000 ms before the earliest request are kept; e.g. an earliest hzJ of
      // 100000 gives a cutoff of 95000, so a sample with fnj 96000 is kept and one at 94000 is
      // dropped.
      long cutoff = minTime - 5000L;
      ArrayList recentSamples = Lists.newArrayList();
      // Only the last 20 samples are considered, and only those after the cutoff.
      int skip = monitor.rttSamples.entries.size() - 20;

      for (bf rttSample : (Iterable<bf>) monitor.rttSamples) {
         if (skip > 0) {
            --skip;
            continue;
         }

         if (rttSample.fnj >= cutoff) {
            recentSamples.add(rttSample);
         }
      }

      // hNy is left unset rather than set to an empty array.
      if (!recentSamples.isEmpty()) {
         snapshot.hNy = Iterables.toArray(recentSamples, bf.class);
      }

      if (configFlags.getBoolean(1231)) {
         snapshot.hNA = connectivityInfo.networkInfoState;
         snapshot.UN |= 2;
         snapshot.hNB = connectivityInfo.networkInfoDetailedState;
         snapshot.UN |= 4;
      }

      return snapshot;
   }
}
