package com.google.android.apps.gsa.sidekick.main.notifications;

/**
 * The type of CoreComponent.getNotificationManager; no line of the app reads a member of it,
 * so it declares none.
 */
public class NowNotificationManager {
}
