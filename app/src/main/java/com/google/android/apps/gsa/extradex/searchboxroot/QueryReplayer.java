/*
 * Restores the searchbox log state saved at session start, adjusts it, and logs it as event 520.
 * When sessionState returns no saved pair, nothing happens.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import android.util.Pair;

import com.google.android.apps.gsa.search.core.service.LogStateCodec;
import com.google.android.apps.gsa.search.core.service.SearchBoxView;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.SearchboxState;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.searchbox.SearchboxLogger;
import com.google.android.libraries.clock.Clock;
import com.google.common.e.a.ce;

public class QueryReplayer {
    final SearchState queryState;
    final SearchboxState sessionState;
    Query lastQuery;
    private final Clock clock;
    private final SearchBoxView queryService;

    public QueryReplayer(SearchBoxView queryService, SearchState queryState,
                         SearchboxState sessionState, Clock clock) {
        this.queryService = queryService;
        this.queryState = queryState;
        this.sessionState = sessionState;
        this.clock = clock;
    }

    public final void replayLastQuery() {
        Pair savedState = this.sessionState.consumeSessionStartStats();
        if (savedState != null) {
            // The first element is the start time in the same units as clock.elapsedRealtime,
            // since the two are subtracted below.
            long longValue = ((Long) savedState.first).longValue();
            // Decoding may yield null; the state goes to the query service before any of the
            // changes below are made to it.
            ce logState = LogStateCodec.decode((byte[]) savedState.second);
            this.queryService.onLogStateRestored(logState);
            if (!(logState == null || logState.hPi == null)) {
                logState.hPi.aLN();
            }
            if (logState != null) {
                // Clears hPh to empty, clears bit 0 of UN (AND with -2 keeps every other bit), and
                // drops hPg.
                logState.hPh = "";
                logState.UN &= -2;
                logState.hPg = null;
            }
            if (!(logState == null || logState.hPi == null)) {
                // Records the time since the saved start, clamped at zero: saved 1000 and now 1500
                // give 500, while a clock reading earlier than the saved value gives 0.
                logState.hPi.nK((int) Math.max(this.clock.elapsedRealtime() - longValue, 0));
            }
            // Logged even when logState is null.
            SearchboxLogger.logEvent(520, logState);
        }
    }
}
