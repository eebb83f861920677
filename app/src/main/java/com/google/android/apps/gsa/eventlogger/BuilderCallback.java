/*
 * Callback that is handed a ClientLogsBuilder to work on.
 */
package com.google.android.apps.gsa.eventlogger;

public interface BuilderCallback {
    void accept(ClientLogsBuilder builder);
}
