/*
 * Component interface that fills an ActivityDetectionReceiver's fields; the receiver finds it
 * through ComponentLocator.
 */
package com.google.android.apps.gsa.search.core.location;

public interface ActivityDetectionReceiverInjector
{

    void inject(ActivityDetectionReceiver activityDetectionReceiver);
}
