package com.google.android.apps.gsa.search.core.udc;

/**
 * Hears changes to the user's data control settings. The first commit names this component only
 * where the root injector takes it to inject; no line starts it or reads a member of it, so it
 * declares none and the manifest does not list it.
 */
public abstract class UdcSettingBroadcastReceiver extends android.content.BroadcastReceiver {
}
