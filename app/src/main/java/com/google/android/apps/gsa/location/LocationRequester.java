/*
 * Contract for asynchronous location requests: callers receive a ListenableFuture instead of
 * blocking for the result.
 */
package com.google.android.apps.gsa.location;

import com.google.common.util.concurrent.ListenableFuture;

public interface LocationRequester {

  public ListenableFuture requestLocation(int requestedQuality, long minTime, int priority, long timeout);

}
