/*
 * Supplies LockscreenEntryActivity's dependency fields; its onCreate looks this up through
 * ComponentLocator.
 */
package com.google.android.apps.gsa.lockscreenentry;

public interface ActivityInjector {
    void inject(LockscreenEntryActivity lockscreenEntryActivity);
}
