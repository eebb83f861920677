/*
 * A producer graph whose refresh() starts the work and returns its future.
 */
package com.google.android.apps.gsa.search.core.google;

import com.google.common.util.concurrent.ListenableFuture;

public interface RlzGraph {
    ListenableFuture refresh();
}
