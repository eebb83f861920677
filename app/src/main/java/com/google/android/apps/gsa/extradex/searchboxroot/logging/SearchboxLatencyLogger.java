package com.google.android.apps.gsa.extradex.searchboxroot.logging;

import android.os.Bundle;

import com.google.android.apps.gsa.searchbox.shared.ExperimentStats;
import com.google.android.apps.gsa.searchbox.shared.LogWriter;
import com.google.android.libraries.clock.Clock;
import com.google.common.e.a.ce;

/**
 * The searchbox worker's latencies: how long its construction, the first initialization of its
 * components and the start for a client took. The worker stamps the start times and stores the
 * latencies here; they go into the experiment stats of the searchbox's log events, and the start
 * latency also into the latency bundle when one is set.
 */
public class SearchboxLatencyLogger extends LogWriter {
    /** Experiment stat ids of the three latencies. */
    static final int STAT_CONSTRUCTOR_LATENCY = 80;
    static final int STAT_SESSION_INIT_LATENCY = 81;

    public final Clock clock;
    public long constructorStartTime;
    public int constructorLatency;
    public long sessionInitStartTime;
    public int sessionInitLatency;
    public long clientStartTime;
    /** Takes the client start latency under "START_TIME", when set. */
    public Bundle latencyBundle;

    public SearchboxLatencyLogger(Clock clock) {
        this.clock = clock;
    }

    /** The milliseconds from start to end, as an int; 0 when end is before start. */
    public final int elapsed(long start, long end) {
        return (int) Math.max(0L, Math.min(Integer.MAX_VALUE, end - start));
    }

    @Override
    public void writeToLog(ce queryState) {
    }

    @Override
    public void writeToExperimentStats(ExperimentStats experimentStats) {
        if (this.constructorLatency > 0) {
            experimentStats.setValue(STAT_CONSTRUCTOR_LATENCY, this.constructorLatency);
        }
        if (this.sessionInitLatency > 0) {
            experimentStats.setValue(STAT_SESSION_INIT_LATENCY, this.sessionInitLatency);
        }
    }
}
