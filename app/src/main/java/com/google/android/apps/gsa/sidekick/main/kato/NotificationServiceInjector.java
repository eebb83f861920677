package com.google.android.apps.gsa.sidekick.main.kato;

/**
 * Fills NotificationService's fields; the root component implements it and ComponentLocator
 * hands it out.
 */
public interface NotificationServiceInjector {
    void inject(NotificationService service);
}
