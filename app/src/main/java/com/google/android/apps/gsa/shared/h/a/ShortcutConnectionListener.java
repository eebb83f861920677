/*
 * Waits for the client to connect, then hands a Bundle holding the shortcut's name, intent and
 * icon extras, along with the client, to a_2.gjG.a. The finally block unregisters this listener
 * and disconnects the client whether or not that call throws, so the listener acts once per
 * registration. Only after a normal return does it launch the home screen with a MAIN intent in
 * the HOME category; an exception skips the launch and propagates.
 */
package com.google.android.apps.gsa.shared.h.a;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.gsa.a_2;

public class ShortcutConnectionListener implements ConnectionCallbacks {
    final ShortcutHelper helper;
    final String name;
    final Intent intent;
    final Bitmap icon;
    final GoogleApiClient client;
    final Context context;

    public ShortcutConnectionListener(ShortcutHelper helper, String name, Intent intent, Bitmap icon, GoogleApiClient client, Context context) {
        this.helper = helper;
        this.name = name;
        this.intent = intent;
        this.icon = icon;
        this.client = client;
        this.context = context;
    }

    @Override
    public final void onConnectionSuspended(int cause) {

    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        try {
            Bundle shortcutInfo = new Bundle();
            shortcutInfo.putString("android.intent.extra.shortcut.NAME", name);
            shortcutInfo.putParcelable("android.intent.extra.shortcut.INTENT", intent);
            shortcutInfo.putParcelable("android.intent.extra.shortcut.ICON", icon);

            a_2.gjG.a(this.client, shortcutInfo);
        } finally {
            this.client.unregisterConnectionCallbacks(this);
            this.client.disconnect();
        }
        this.context.startActivity(new Intent("android.intent.action.MAIN")
                .addFlags(268435456).addCategory("android.intent.category.HOME"));
    }
}
