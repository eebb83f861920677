package com.google.android.apps.gsa.searchbox.root.data_objects;

/**
 * A suggest request of the searchbox root: the typed input with its caret, the suggest mode, and
 * parameters that the sources add as they fetch.
 */
public interface RootRequest {
    String getInput();

    int getCaretPosition();

    int getSuggestMode();

    boolean isCounterfactualRequest();

    String getParameter(String key);

    void putParameter(String key, String value);

    /** When the request was made, in elapsed-realtime milliseconds. */
    long getTimestamp();
}
