package com.google.android.apps.gsa.shared.searchbox.components;

/** A searchbox part that keeps state for one searchbox session and drops it when a new one starts. */
public interface SearchboxSessionScopedComponent {
    void resetSearchboxSession();
}
