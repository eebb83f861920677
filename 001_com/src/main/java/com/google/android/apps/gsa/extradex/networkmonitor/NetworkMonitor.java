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

/**
 * Adapts PlatformMonitor to ConnectivityMonitor and keeps recent network changes and RTT samples
 * for dump output.
 */
public class NetworkMonitor implements ConnectivityMonitor {
  /**
   * Recent history for dump only, with capacity 20 network changes and 50 RTT samples.
   */
  final BoundedList<NetworkChange> networkChanges = new BoundedList(20);
  final BoundedList<bf> rttSamples = new BoundedList(50);
  private final PlatformMonitor platformMonitor;
  private final TrackedRequestFactory ioState;
  private final ConfigFlags configFlags;
  private final RttObserver networkChangeListener = new NetworkMonitor$1(this);
  private final MonitorListener platformListener = new NetworkMonitor$2(this);
  /**
   * Null while stopped. It is set by start and cleared by stop.
   */
  final AtomicReference<NetworkMonitorListener> listener = new AtomicReference(null);
  final RttTracker rttTracker;

  NetworkMonitor(PlatformMonitor platformMonitor, TrackedRequestFactory ioState, ConfigFlags configFlags, RttTracker rttTracker) {
    this.platformMonitor = platformMonitor;
    this.ioState = ioState;
    this.rttTracker = rttTracker;
    // The platform listener is attached once here, so PlatformMonitor reports network changes to
    // this instance even before start.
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
    // The first refresh runs inside platformMonitor.start, so the listener must be set before it.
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
    return new ConnectivityReporter(connectivityInfo, this.ioState, this, this.configFlags, this.rttTracker);
  }

  @Override
  public void dump(Dumper dumper) {
    dumper.dumpTitle("NetworkMonitor");
    this.platformMonitor.dump(dumper);
    // The sections that follow are nested under the NetworkMonitor title.
    dumper = dumper.childDumper(null);
    dumper.dumpTitle("Network Changes");
    Iterator it = this.networkChanges.iterator();
    while (it.hasNext()) {
      NetworkChange change = (NetworkChange) it.next();
      // Each change is keyed by the time it was recorded.
      change.info.dump(dumper.forKey(TimeUtil.formatDate(change.timestamp)));
    }
    dumper.dumpTitle("RTTs");
    it = this.rttSamples.iterator();
    while (it.hasNext()) {
      bf sample = (bf) it.next();
      dumper.dumpFormatted("%s: %sms, source=%s", Redactable.fromDate(new Date(sample.fnj)), Redactable.nonSensitive(Integer.valueOf(sample.hNK)), Redactable.nonSensitive(Integer.valueOf(sample.fnu)));
    }
  }
}
