/*
 * Plugin listener bound to a single KontikiResultWorker, kept in worker so callbacks can reach it.
 */
package com.google.android.apps.gsa.extradex.kontiki;

import com.google.android.apps.gsa.shared.velour.PluginListener;

class WorkerCallback implements PluginListener {
    final KontikiResultWorker worker;

    WorkerCallback(KontikiResultWorker kontikiResultWorker) {
        this.worker = kontikiResultWorker;
    }
}
