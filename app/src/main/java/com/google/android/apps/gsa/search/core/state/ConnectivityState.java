/*
 * Holds the connectivity info reported to the search core and decides whether the network should
 * be monitored. All monitoring logic is gated by config flag 991. When the flag is on, getKey
 * returns "networkmonitor", and each event carrying flag 64, 1 or 32 recomputes shouldBeMonitoring
 * from the recognizer, search and audio states. Both shouldBeMonitoring and setConnectivityInfo
 * call notifyChanged only when their value actually changes, so repeated identical updates stay
 * silent. The other states come through Lazy providers and are resolved only when an event is
 * handled.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.io.ConnectivityInfo;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import dagger.Lazy;

public class ConnectivityState extends State {
    private final Lazy inputStateProvider;
    private final Lazy searchStateProvider;
    private final Lazy recognizerStateProvider;
    private final GsaConfigFlags configFlags;
    /**
     * Starts as UNKNOWN, so the first call to setConnectivityInfo with any unequal value notifies
     * listeners.
     */
    private ConnectivityInfo connectivityInfo = ConnectivityInfo.UNKNOWN;
    public boolean shouldBeMonitoring;
    final FileStore networkInfo;

    public ConnectivityState(Lazy inputStateProvider, Lazy searchStateProvider, Lazy recognizerStateProvider, Lazy stateChangeNotifierProvider, GsaConfigFlags configFlags, FileStore networkInfo) {
        super(stateChangeNotifierProvider, 1048576L);
        this.inputStateProvider = inputStateProvider;
        this.searchStateProvider = searchStateProvider;
        this.recognizerStateProvider = recognizerStateProvider;
        this.configFlags = configFlags;
        this.networkInfo = networkInfo;
    }

    @Override // com.google.android.apps.gsa.search.core.state.State
    public final String getKey() {
        if (this.configFlags.getBoolean(991)) {
            return "networkmonitor";
        }
        // With flag 991 off, there is no key, just as onStateChanged then ignores every event.
        return null;
    }

    @Override // com.google.android.apps.gsa.search.core.state.State
    protected final void onStateChanged(StateEvent stateEvent) {
        if (this.configFlags.getBoolean(991)) {
            if (stateEvent.hasAnyFlag(64) || stateEvent.hasAnyFlag(1) || stateEvent.hasAnyFlag(32)) {
                boolean z = true;
                // Monitoring is on only when a client id is set (non-zero) and at least one of
                // these holds: a search is active, results are loading, audio is listening, or the
                // client config requires network. For example, client id 3 with nothing active and
                // no network need gives false.
                if (!(((ServiceState) this.recognizerStateProvider.get()).currentClientId != 0) || (!((SearchState) this.searchStateProvider.get()).isSearchActive() && !((SearchState) this.searchStateProvider.get()).isResultsLoading() && !((AudioState) this.inputStateProvider.get()).isListening() && !((ServiceState) this.recognizerStateProvider.get()).clientConfig.requiresNetwork())) {
                    z = false;
                }
                // Notifying only on a flip avoids a change event for each qualifying state event.
                if (z != this.shouldBeMonitoring) {
                    this.shouldBeMonitoring = z;
                    notifyChanged();
                }
            }
        }
    }

    public final void setConnectivityInfo(ConnectivityInfo info) {
        if (!this.connectivityInfo.equals(info)) {
            this.connectivityInfo = info;
            notifyChanged();
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("ConnectivityState");
        // The monitoring flag is dumped marked as sensitive, while the connectivity info is dumped
        // as a plain entry.
        dumper.forKey("shouldBeMonitoring").dumpValue(Redactable.sensitive(Boolean.valueOf(this.shouldBeMonitoring)));
        dumper.dumpEntry("connectivityInfo", this.connectivityInfo);
    }

    // Connectivity info that reads its live values from the network info.
    private final ConnectivityInfo monitor = new ConnectivityInfo(1, true, true, 0, 0, 0, 0) {

        @Override // com.google.android.apps.gsa.shared.io.ConnectivityInfo
        public final boolean isConnected() {
            return ConnectivityState.this.networkInfo.isConnected();
        }

        @Override // com.google.android.apps.gsa.shared.io.ConnectivityInfo
        public final boolean isAirplaneMode() {
            return ConnectivityState.this.networkInfo.isAirplaneModeOn();
        }
    };
}
