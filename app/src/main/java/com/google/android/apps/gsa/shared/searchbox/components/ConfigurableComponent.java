package com.google.android.apps.gsa.shared.searchbox.components;

/** A searchbox part that reads the searchbox config it is handed. */
public interface ConfigurableComponent<T> {
    void configure(T config);
}
