package com.google.android.apps.gsa.extradex.searchboxroot;

/**
 * Exposes the root components shared by the callbacks.
 */
public interface ComponentsSource {
    /**
     * Returns the root components.
     */
    SearchboxWorkerImpl getRootComponents();
}
