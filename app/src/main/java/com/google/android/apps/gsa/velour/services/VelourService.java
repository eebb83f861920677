/*
 * Bound Android service that hands each bound Intent its own VelourServiceBinder over the injected
 * jar storage, Velour manager and usage tracker. onCreate must inject those fields before onBind
 * builds binders from them. Binders are kept in a map keyed by filter equality of the Intent, so
 * onUnbind can find the binder for the departing Intent and release any read locks its clients
 * never released.
 */
package com.google.android.apps.gsa.velour.services;

import android.content.Intent;
import android.os.IBinder;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.shared.util.ProguardMustNotDelete;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.velour.JarStorage;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.velour.FeatureUsageTracker;

import java.util.HashMap;
import java.util.Map;

@ProguardMustNotDelete
public class VelourService extends com.google.android.apps.gsa.shared.service.BaseService {
    JarStorage jarRepository;

    VelourManager velourManager;

    FeatureUsageTracker loader;

    /**
     * Keyed by Intent.FilterComparison; a filter-equal Intent replaces the earlier entry.
     */
    private Map binders;

    @ProguardMustNotDelete
    public VelourService() {}

    @Override
    public void onCreate() {
        super.onCreate();
        ComponentLocator.get(
              getApplicationContext(), VelourServiceInjector.class).inject(this);
        this.binders = new HashMap();
    }

    @Override
    public IBinder onBind(Intent intent) {
        VelourServiceBinder binder =
            new VelourServiceBinder(this.jarRepository, this.velourManager, this.loader);
        this.binders.put(new Intent.FilterComparison(intent), binder);
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {}

    @Override
    public boolean onUnbind(Intent intent) {
        // Lookup uses Intent filter equality. An Intent with no binder here is skipped.
        VelourServiceBinder binder =
            (VelourServiceBinder) this.binders.get(new Intent.FilterComparison(intent));
        if (binder != null) {
            synchronized (binder.lock) {
                if (binder.readLockCount > 0) {
                    Logger2.e("VelourServiceBinder", "********************************");
                    int readLockCount = binder.readLockCount;
                    StringBuilder sb = new StringBuilder(42);
                    sb.append("* LEAK!!! holding ").append(readLockCount).append(" read locks *");
                    Logger2.e("VelourServiceBinder", sb.toString());
                    Logger2.e("VelourServiceBinder", "********************************");
                    // Release every read lock the binder still holds.
                    while (binder.readLockCount > 0) {
                        // Each decrement is paired with one unlock, so a count of 3 makes three
                        // unlock calls on the jar storage and ends at 0.
                        binder.readLockCount--;
                        binder.jarRepository.unlock();
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        this.binders.clear();
        this.binders = null;
        super.onDestroy();
    }
}
