package com.google.android.apps.gsa.sidekick.main.kato;

/**
 * Fills PowerEventReceiver's fields; the root component implements it and ComponentLocator hands
 * it out.
 */
public interface RootComponents2 {
    void inject(PowerEventReceiver receiver);
}
