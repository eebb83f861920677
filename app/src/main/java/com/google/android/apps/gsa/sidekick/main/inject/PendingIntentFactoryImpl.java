/*
 * Implements PendingIntentFactory by passing each call straight to PendingIntent.getBroadcast or
 * PendingIntent.getService.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PendingIntentFactoryImpl implements PendingIntentFactory {
    /**
     * Context given to every PendingIntent this creates; requestCode, intent and flags pass
     * through unchanged.
     */
    private final Context context;

    public PendingIntentFactoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public final PendingIntent getBroadcastIntent(int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(this.context, requestCode, intent, flags);
    }

    @Override
    public final PendingIntent getServiceIntent(int requestCode, Intent intent, int flags) {
        return PendingIntent.getService(this.context, requestCode, intent, flags);
    }

}
