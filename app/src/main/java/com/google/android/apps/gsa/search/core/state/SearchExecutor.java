/*
 * Declares one operation that starts work and returns a ListenableFuture for it.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.common.util.concurrent.ListenableFuture;

public abstract interface SearchExecutor
{
  public abstract ListenableFuture execute();
}
