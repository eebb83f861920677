package com.google.android.apps.gsa.search.core.icingsync;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Hears that an app was launched, and has the Icing corpora brought up to date (a delta update of
 * UpdateIcingCorporaService), so the applications corpus follows what the user starts. The
 * receiver is off unless Icing's setup turns it on (icing_app_launch_broadcast_handling_enabled).
 */
public class ApplicationLaunchReceiver extends BroadcastReceiver {
    /** Turns the receiver of packageName on or off, leaving the app running. */
    public static void updateReceiverState(PackageManager packageManager, String packageName, boolean enabled) {
        ComponentName component = new ComponentName(packageName, ApplicationLaunchReceiver.class.getName());
        int state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        if (packageManager.getComponentEnabledSetting(component) != state) {
            packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(UpdateIcingCorporaService.createDeltaUpdateIntent(context));
    }
}
