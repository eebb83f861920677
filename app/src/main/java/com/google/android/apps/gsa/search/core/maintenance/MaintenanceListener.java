package com.google.android.apps.gsa.search.core.maintenance;

/** Told when the app's background maintenance window comes; each listener does its own part. */
public interface MaintenanceListener {
    void onMaintenance(int i, boolean flag, boolean otherFlag);
}
