package com.google.android.apps.gsa.search.core;

/**
 * A parameter type of the actions module's ActionFactory, which the actions plugin reads; the app only hands values of it on, so it declares no members.
 */
public interface BackgroundTaskConfig {
}
