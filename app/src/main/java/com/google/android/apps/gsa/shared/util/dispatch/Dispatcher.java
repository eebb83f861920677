package com.google.android.apps.gsa.shared.util.dispatch;

import com.google.android.apps.gsa.shared.util.threading.ThreadPoolConfig;

/**
 * The thread pool configuration as the action state hands it to the actions module.
 */
public class Dispatcher implements ThreadPoolConfig {
}
