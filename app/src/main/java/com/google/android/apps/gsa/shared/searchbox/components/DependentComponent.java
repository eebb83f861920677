package com.google.android.apps.gsa.shared.searchbox.components;

/** A searchbox part that needs other parts: it is handed them once they are all built. */
public interface DependentComponent<T> {
    void setDependencies(T dependencies);
}
