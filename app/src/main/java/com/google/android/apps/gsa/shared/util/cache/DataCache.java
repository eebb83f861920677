package com.google.android.apps.gsa.shared.util.cache;

import com.google.android.apps.gsa.shared.util.executor.ExecutorProvider;

/**
 * The executor provider as the action state hands it to the actions module.
 */
public class DataCache implements ExecutorProvider {
}
