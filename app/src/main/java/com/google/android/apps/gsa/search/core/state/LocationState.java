/*
 * Latches a location worker on when an event carrying flag 32 or 64 arrives and either the client
 * config does not defer location or the AudioState from locationHelperProvider needs location.
 * getKey then reports it.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.Lazy;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

public class LocationState extends State {
  private final Lazy locationHelperProvider;
  private final Lazy configStateProvider;
  private boolean locationWorkerRequired;

  public LocationState(Lazy context, Lazy locationHelperProvider, Lazy configStateProvider) {
    super(context, 17592186044416L);
    this.locationHelperProvider = locationHelperProvider;
    this.configStateProvider = configStateProvider;
  }

  @Override
  protected final void onStateChanged(StateEvent stateEvent) {
    if (stateEvent.hasAnyFlag(32L) || stateEvent.hasAnyFlag(64L)) {
      boolean changed = false;
      // The latch is checked first, so once set the providers are not read again and notifyChanged
      // fires only on the first transition. Nothing here clears it.
      if (!this.locationWorkerRequired && (!((ServiceState) this.configStateProvider.get()).clientConfig.isLocationDeferred() || ((AudioState) this.locationHelperProvider.get()).needsLocation())) {
        this.locationWorkerRequired = true;
        changed = true;
      }

      if (changed) {
        notifyChanged();
      }
    }
  }

  @Override
  public final String getKey() {
    if (this.locationWorkerRequired) {
      return "location";
    }
    return null;
  }

  @Override
  public void dump(Dumper dumper) {
    dumper.dumpTitle("LocationState");
    dumper.forKey("mLocationWorkerRequired").dumpValue(Redactable.sensitive(Boolean.valueOf(this.locationWorkerRequired)));
  }
}
