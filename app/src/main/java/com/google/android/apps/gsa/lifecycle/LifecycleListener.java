package com.google.android.apps.gsa.lifecycle;

/**
 * Something that lives as long as a screen and is kept, while registered, in LifecycleListeners
 * together with the task runner it runs its work on.
 */
public interface LifecycleListener {
}
