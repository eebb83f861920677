package com.google.android.apps.gsa.sidekick.main.notifications;

/** Fills the notification refresh service's entry controller and refresh scheduler. */
public interface NotificationRefreshServiceInjector {
    void inject(NotificationRefreshService service);
}
