/*
 * Component interface that fills a LocationReceiver's fields; the receiver finds it through
 * ComponentLocator.
 */
package com.google.android.apps.gsa.search.core.location;

public interface LocationReceiverInjector
{

    void inject(LocationReceiver locationReceiver);
}
