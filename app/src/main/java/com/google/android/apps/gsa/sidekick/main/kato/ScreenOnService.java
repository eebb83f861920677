/*
 * Long-running service that keeps a ScreenOnReceiver registered at runtime while screen-on
 * handling is enabled, since screen-on broadcasts reach only receivers registered this way. Enable
 * and disable intents switch the registration on and off. mRegistered tracks it, so onDestroy and
 * disable unregister only what was registered.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.google.android.apps.gsa.shared.util.common.Logger2;

public class ScreenOnService extends Service {
    private final ScreenOnReceiver screenOnReceiver = new ScreenOnReceiver();
    private final IntentFilter screenOnFilter = new IntentFilter("android.intent.action.SCREEN_ON");
    /**
     * Guards every register and unregister call, since unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private boolean mRegistered = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (this.mRegistered) {
            unregisterReceiver(this.screenOnReceiver);
            this.mRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the platform delivers when it restarts a sticky service, registers
        // the receiver again and keeps the service running with return code 1.
        if (intent == null) {
            Logger2.warn("ScreenOnService", "Received unexpected null intent");
            if (!this.mRegistered) {
                registerReceiver(this.screenOnReceiver, this.screenOnFilter);
                this.mRegistered = true;
            }
            return 1;
        } else if ("com.google.android.apps.gsa.sidekick.main.kato.SCREEN_ON_ENABLE".equals(intent.getAction())) {
            ActivityManager manager = (ActivityManager) getSystemService("activity");
            // isLowRamDevice exists only from API 19, so older devices, like low-RAM ones, log the
            // warning, stop the service and return 2.
            if (Build.VERSION.SDK_INT >= 19 && !manager.isLowRamDevice()) {
                if (!this.mRegistered) {
                    registerReceiver(this.screenOnReceiver, this.screenOnFilter);
                    this.mRegistered = true;
                }
                return 1;
            }
            Logger2.warn("ScreenOnService", "disabled on low-ram devices");
            stopSelf();
            return 2;
        } else if ("com.google.android.apps.gsa.sidekick.main.kato.SCREEN_ON_DISABLE".equals(intent.getAction())) {
            if (this.mRegistered) {
                unregisterReceiver(this.screenOnReceiver);
                this.mRegistered = false;
            }
            stopSelf();
        } else {
            String valueOf = String.valueOf(intent);
            Logger2.info("ScreenOnService", new StringBuilder(String.valueOf(valueOf).length() + 16).append("Unknown intent: ").append(valueOf).toString());
        }
        return 2;
    }
}
