/*
 * Connects PlatformMonitor to the ConnectivityMonitor interface and keeps short histories for
 * dump. ConnectivityListener receives the platform callbacks: type changes are appended to
 * networkChanges, and a state change resets rttTracker and is passed to the listener given to
 * start. RttSampleObserver, registered through setRttObserverRegistry, logs each RTT in rttSamples
 * and adds it to the estimate of the current state, which stays unset until the first state
 * change.
 */
package com.google.android.apps.gsa.extradex.networkmonitor;

import com.google.android.apps.gsa.shared.collect.BoundedList;
import com.google.android.apps.gsa.shared.config.ConfigFlags;
import com.google.android.apps.gsa.shared.io.ConnectivityInfo;
import com.google.android.apps.gsa.shared.io.NetworkMonitorListener;
import com.google.android.apps.gsa.shared.io.ConnectivityMonitor;
import com.google.android.apps.gsa.shared.io.ConnectivitySnapshot;
import com.google.android.apps.gsa.shared.io.RttObserver;
import com.google.android.apps.gsa.shared.io.RttObserverRegistry;
import com.google.android.apps.gsa.shared.io.TrackedRequestFactory;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.common.TimeUtil;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.e.a.bf;

import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public class NetworkMonitor implements ConnectivityMonitor {
  /**
   * Recent network type changes, appended by ConnectivityListener and listed by dump; created with
   * a bound of 20.
   */
  final BoundedList<NetworkChange> networkChanges = new BoundedList(20);
  /**
   * Raw RTT samples as bf records, created with a bound of 50 and listed by dump.
   */
  final BoundedList<bf> rttSamples = new BoundedList(50);
  private final PlatformMonitor platformMonitor;
  private final TrackedRequestFactory ioState;
  private final ConfigFlags configFlags;
  private final RttObserver networkChangeListener = new RttSampleObserver(this);
  private final MonitorListener platformListener = new ConnectivityListener(this);
  /**
   * Listener passed to start, cleared by stop and read on each state change; while null, state
   * changes are not forwarded.
   */
  final AtomicReference<NetworkMonitorListener> listener = new AtomicReference(null);
  final RttTracker rttTracker;

  NetworkMonitor(PlatformMonitor platformMonitor, TrackedRequestFactory ioState, ConfigFlags configFlags, RttTracker rttTracker) {
    this.platformMonitor = platformMonitor;
    this.ioState = ioState;
    this.rttTracker = rttTracker;
    // Hooks this monitor's callbacks into the platform monitor before anything can start it.
    this.platformMonitor.setListener(this.platformListener);
    this.configFlags = configFlags;
  }

  NetworkMonitor(TaskRunnerNonUi taskRunnerNonUi, PlatformMonitor platformMonitor, TrackedRequestFactory ioState, ConfigFlags configFlags) {
    this(platformMonitor, ioState, configFlags, new RttTracker());
  }

  @Override
  public final ConnectivityInfo getConnectivityInfo() {
    return this.platformMonitor.getState();
  }

  @Override
  public final void start(NetworkMonitorListener listener) {
    // Set before starting so that a state change raised by the first refresh inside
    // PlatformMonitor.start reaches this listener.
    this.listener.set(listener);
    this.platformMonitor.start();
  }

  @Override
  public final void stop() {
    this.platformMonitor.stop();
    this.listener.set(null);
  }

  @Override
  public final void setRttObserverRegistry(RttObserverRegistry registry) {
    registry.addRttObserver(this.networkChangeListener);
  }

  @Override
  public final ConnectivitySnapshot getConnectivitySnapshot(ConnectivityInfo connectivityInfo) {
    // Each call builds a new reporter over the given state, sharing this monitor's request
    // factory, flags and RTT tracker.
    return new ConnectivityReporter(connectivityInfo, this.ioState, this, this.configFlags, this.rttTracker);
  }

  @Override
  public void dump(Dumper dumper) {
    dumper.dumpTitle("NetworkMonitor");
    this.platformMonitor.dump(dumper);
    dumper = dumper.childDumper(null);
    dumper.dumpTitle("Network Changes");
    Iterator it = this.networkChanges.iterator();
    while (it.hasNext()) {
      NetworkChange change = (NetworkChange) it.next();
      change.info.dump(dumper.forKey(TimeUtil.formatDate(change.timestamp)));
    }
    dumper.dumpTitle("RTTs");
    it = this.rttSamples.iterator();
    while (it.hasNext()) {
      bf sample = (bf) it.next();
      // Each line shows the time from fnj, the RTT in ms from hNK and the source from fnu, as
      // RttSampleObserver filled them.
      dumper.dumpFormatted("%s: %sms, source=%s", Redactable.fromDate(new Date(sample.fnj)), Redactable.nonSensitive(Integer.valueOf(sample.hNK)), Redactable.nonSensitive(Integer.valueOf(sample.fnu)));
    }
  }

  static class RttSampleObserver implements RttObserver {
     final NetworkMonitor monitor;

     RttSampleObserver(NetworkMonitor monitor) {
        this.monitor = monitor;
     }

     @Override
     public final void onRttObservation(int rttMs, long timestamp, int source) {
        // Every observation is recorded here, each field with its own bit set in UN, before any
        // filtering below.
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
        // Negative RTTs are logged above but never reach the estimate.
        if (rtt >= 0L) {
           RttEstimate estimate;
           synchronized(rttTracker) {
              // No state change has reset the tracker yet, so there is no state to attribute the
              // sample to and it is dropped.
              if (rttTracker.state == null) {
                 return;
              }

              // The estimate for the current state is looked up once after each reset and then
              // reused from the tracker's cache.
              if (rttTracker.estimate != null) {
                 estimate = rttTracker.estimate;
              } else {
                 estimate = rttTracker.getEstimate(rttTracker.state);
                 rttTracker.estimate = estimate;
              }
           }

           // Updated outside the tracker lock; RttEstimate synchronizes on itself.
           estimate.addSample(rtt);
        }

     }
  }

  static class ConnectivityListener implements MonitorListener {
     final NetworkMonitor monitor;

     ConnectivityListener(NetworkMonitor monitor) {
        this.monitor = monitor;
     }

     @Override
     public final void onStateChanged(ConnectivityInfo info) {
        // The tracker switches to the new state before the listener hears of it, so later samples
        // land in that state's estimate.
        monitor.rttTracker.reset(info);
        NetworkMonitorListener listener = monitor.listener.get();
        if (listener != null) {
           listener.onConnectivityInfoChanged(info);
        }

     }

     @Override
     public final void onConnectivityChanged(Date date, NetworkType networkType) {
        monitor.networkChanges.add(new NetworkChange(date, networkType));
     }
  }
}
