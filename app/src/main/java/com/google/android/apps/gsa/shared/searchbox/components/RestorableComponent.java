package com.google.android.apps.gsa.shared.searchbox.components;

/**
 * A searchbox part whose state lives in the shared SearchboxStateAccessor, so it survives the
 * searchbox being saved and restored: it is handed the accessor, and told to write its state.
 */
public interface RestorableComponent {
    void setStateAccessor(SearchboxStateAccessor stateAccessor);

    void updateState();
}
