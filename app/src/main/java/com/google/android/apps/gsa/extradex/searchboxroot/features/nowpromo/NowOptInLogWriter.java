/*
 * Reports whether the current account is opted in, as experiment stat 20, and adds nothing to the
 * per-query log.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.features.nowpromo;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.searchbox.shared.ExperimentStats;
import com.google.android.apps.gsa.searchbox.shared.LogWriter;
import com.google.common.e.a.ce;

public class NowOptInLogWriter extends LogWriter {
    private final NowOptInSettings nowOptInSettings;

    public NowOptInLogWriter(NowOptInSettings nowOptInSettings) {
        super();
        this.nowOptInSettings = nowOptInSettings;
    }

    /**
     * Left empty, so this writer contributes only the experiment stat.
     */
    @Override
    public final void writeToLog(ce queryState) {
    }

    @Override
    public void writeToExperimentStats(ExperimentStats stats) {
        stats.setValue(20, this.nowOptInSettings.isCurrentAccountOptedIn());
    }
}
