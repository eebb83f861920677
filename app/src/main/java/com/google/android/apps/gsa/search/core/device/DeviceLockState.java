package com.google.android.apps.gsa.search.core.device;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/**
 * The device's lock state, read from the keyguard: unlocked (DEFAULT_STATE), keyguard shown
 * without a secure lock (STATE_KEYGUARD), or locked behind a secure lock (STATE_LOCKED). The
 * state goes into logged events; the screen's power state is read through powerManager.
 */
public class DeviceLockState {
    public static final int DEFAULT_STATE = 0;
    public static final int STATE_KEYGUARD = 1;
    public static final int STATE_LOCKED = 2;

    public final Context mContext;
    public final PowerManager powerManager;
    private final KeyguardManager keyguardManager;

    public DeviceLockState(Context context) {
        this.mContext = context;
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    /** Whether the keyguard is shown, secure or not. */
    public boolean isKeyguardLocked() {
        return this.keyguardManager.isKeyguardLocked();
    }

    /** Whether the device is locked and needs the user's PIN, pattern or password to unlock. */
    public boolean isDeviceLocked() {
        return this.keyguardManager.isDeviceLocked();
    }

    public int getLockState() {
        if (!isKeyguardLocked()) {
            return DEFAULT_STATE;
        }
        return isDeviceLocked() ? STATE_LOCKED : STATE_KEYGUARD;
    }

    public int getState() {
        return getLockState();
    }
}
