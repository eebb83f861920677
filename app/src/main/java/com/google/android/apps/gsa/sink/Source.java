/*
 * Something an observer subscribes to, getting back a future for that subscription.
 */
package com.google.android.apps.gsa.sink;

import com.google.common.util.concurrent.ListenableFuture;

public interface Source {
    ListenableFuture subscribe(Observer2 observer);
}
