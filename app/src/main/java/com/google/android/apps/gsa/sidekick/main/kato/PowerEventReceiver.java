/*
 * Receives power broadcasts and hands each one to the kato module's power event handler on a
 * background task runner. goAsync keeps the broadcast open until that task ends, so module loading
 * and handling both happen off the main thread.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;

public class PowerEventReceiver extends BroadcastReceiver {
    ExtraDexRegistry moduleLoader;
    TaskRunnerNonUi nonUiTaskRunner;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Dependencies are injected lazily on the first broadcast; later broadcasts to the same
        // instance reuse them.
        if (this.nonUiTaskRunner == null) {
            ComponentLocator.get(context.getApplicationContext(), RootComponents2.class).inject(this);
        }
        final BroadcastReceiver.PendingResult result = goAsync();
        this.nonUiTaskRunner.runNonUiTask(new NamedRunnable("PowerEventReceiver onReceive", 2, 8) {
            @Override
            public void run() {
                try {
                    ((KatoModule) PowerEventReceiver.this.moduleLoader.getFeatureSync(KatoModule.MODULE_KEY)).getPowerEventHandler(context).handleIntent(intent);
                } catch (StorageException e) {
                    Logger2.error("PowerEventReceiver", e, "Failed to load notification factory, disk full", new Object[0]);
                } finally {
                    // Runs whether handling succeeds or throws, so the pending broadcast is always
                    // completed.
                    result.finish();
                }
            }
        });
    }
}
