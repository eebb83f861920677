package com.google.android.apps.gsa.shared.logger;

/**
 * Logs what an action card shows. The error presenter keeps the one it is built with; the first
 * commit calls none of its members.
 */
public interface ActionLogger {
}
