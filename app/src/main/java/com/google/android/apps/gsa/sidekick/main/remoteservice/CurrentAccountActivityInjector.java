/*
 * Populates a CurrentAccountActivity's fields; onCreate calls it before reading either.
 */
package com.google.android.apps.gsa.sidekick.main.remoteservice;

public interface CurrentAccountActivityInjector {
    void inject(CurrentAccountActivity currentAccountActivity);
}
