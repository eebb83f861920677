package com.google.android.apps.gsa.shared.util.scheduling;

import com.google.android.apps.gsa.shared.util.threading.ThreadPoolConfig;

/**
 * The thread pool configuration that the search service hands to the actions module.
 */
public class TaskScheduler implements ThreadPoolConfig {
}
