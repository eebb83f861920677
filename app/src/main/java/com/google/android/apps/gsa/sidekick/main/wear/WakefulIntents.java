package com.google.android.apps.gsa.sidekick.main.wear;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Starts a service with an intent while holding a partial wake lock, so the device stays awake until
 * the service has handled it; the service then completes the intent, which releases the lock. Each
 * lock times out after a minute in case the service never completes it.
 */
public final class WakefulIntents {
    static final String EXTRA_WAKE_LOCK_ID = "com.google.android.apps.gsa.sidekick.main.wear.wakelockid";
    private static final long TIMEOUT_MS = 60 * 1000L;
    private static final SparseArray<PowerManager.WakeLock> activeWakeLocks = new SparseArray<>();
    private static int nextId = 1;

    private WakefulIntents() {
    }

    /** Starts the service for the intent, holding a wake lock until the intent is completed. */
    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (activeWakeLocks) {
            int id = nextId++;
            if (nextId <= 0) {
                nextId = 1;
            }
            intent.putExtra(EXTRA_WAKE_LOCK_ID, id);
            ComponentName component = context.startService(intent);
            if (component == null) {
                return null;
            }
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "wake:" + component.flattenToShortString());
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire(TIMEOUT_MS);
                activeWakeLocks.put(id, wakeLock);
            }
            return component;
        }
    }

    /**
     * Releases the wake lock that startWakefulService took for this intent. False when the intent
     * holds none, or its lock has already been released.
     */
    public static boolean completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        if (id == 0) {
            return false;
        }
        synchronized (activeWakeLocks) {
            PowerManager.WakeLock wakeLock = activeWakeLocks.get(id);
            if (wakeLock == null) {
                return false;
            }
            wakeLock.release();
            activeWakeLocks.remove(id);
            return true;
        }
    }
}
