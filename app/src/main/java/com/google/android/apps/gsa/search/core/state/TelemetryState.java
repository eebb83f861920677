/*
 * Holds the first pending telemetry-logging intent taken from ServiceState, gated by config flag
 * 807. On each state change it asks ServiceState for that intent. If one comes back while none is
 * held, it is kept and listeners are notified. getKey yields "telemetry" only while the flag is on
 * and an intent is held, and dump shows only whether one is present.
 */
package com.google.android.apps.gsa.search.core.state;

import android.content.Intent;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import dagger.Lazy;

public class TelemetryState extends State {
    private final Lazy<ServiceState> actionsProvider;
    private final GsaConfigFlags configFlags;
    public Intent telemetryIntent;

    public TelemetryState(GsaConfigFlags config, Lazy<StateBundleHelper> coreExecutors, Lazy<ServiceState> actionsProvider) {
        super(coreExecutors, 140737488355328L);
        this.configFlags = config;
        this.actionsProvider = actionsProvider;
    }

    @Override
    protected final void onStateChanged(StateEvent event) {
        if (this.configFlags.getBoolean(807)) {
            Intent takePendingIntent = this.actionsProvider.get().takePendingIntent("com.google.android.search.core.action.ACTION_TELEMETRY_REQUEST_LOGGING_BY_INTENT");
            // An intent returned while one is already held is not stored; telemetryIntent is
            // public and is not reset within this class.
            if (takePendingIntent != null && this.telemetryIntent == null) {
                this.telemetryIntent = takePendingIntent;
                notifyChanged();
            }
        }
    }

    @Override
    public final String getKey() {
        return (this.configFlags.getBoolean(807) && this.telemetryIntent != null) ? "telemetry" : null;
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("TelemetryState");
        dumper.forKey("pending intent present").dumpValue(Redactable.nonSensitive(Boolean.valueOf(this.telemetryIntent != null)));
    }
}
