/*
 * Puts the creation of broadcast and service PendingIntents behind an interface.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import android.app.PendingIntent;
import android.content.Intent;

public interface PendingIntentFactory {
    
    PendingIntent getBroadcastIntent(int requestCode, Intent intent, int flags);

    PendingIntent getServiceIntent(int requestCode, Intent intent, int flags);

}
