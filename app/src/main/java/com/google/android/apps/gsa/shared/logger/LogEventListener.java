package com.google.android.apps.gsa.shared.logger;

/**
 * A party that a trusted test tool registers through TrustedTestInterface.registerListener, to be
 * told of the events the app logs.
 */
public interface LogEventListener {
}
