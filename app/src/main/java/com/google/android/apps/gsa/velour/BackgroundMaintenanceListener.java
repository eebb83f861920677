/*
 * On each maintenance callback, checks config flag 1244 and, when it is set, logs load state 400
 * and asks the background task scheduler to run the "velour_background_maintenance" task, which
 * PluginPreCompiler turns into a runnable under the same flag.
 */
package com.google.android.apps.gsa.velour;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.maintenance.MaintenanceListener;
import com.google.android.apps.gsa.shared.velour.LoadEventLogger;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;

public class BackgroundMaintenanceListener implements MaintenanceListener {
    private final GsaConfigFlags flags;
    private final BackgroundTaskScheduler taskScheduler;

    public BackgroundMaintenanceListener(BackgroundTaskScheduler backgroundTaskScheduler, GsaConfigFlags gsaConfigFlags) {
        this.taskScheduler = backgroundTaskScheduler;
        this.flags = gsaConfigFlags;
    }

    @Override // com.google.android.apps.gsa.search.core.maintenance.MaintenanceListener
    public final void onMaintenance(int i, boolean flag, boolean otherFlag) {
        // The callback's three arguments are ignored; whether anything is scheduled depends on
        // flag 1244 alone, so with the flag off maintenance does nothing.
        if (this.flags.getBoolean(1244)) {
            new LoadEventLogger().logState(400);
            this.taskScheduler.scheduleTask("velour_background_maintenance");
        }
    }
}
