/*
 * Abstract assist feature: computes a rank adjustment for a status bar notification as a future,
 * records an action from a string and an int, accepts state and annotation callbacks, and rewrites
 * response bytes.
 */
package com.google.android.apps.gsa.nownotificationlistener.api;

import android.service.notification.StatusBarNotification;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class NotificationAssistFeature {
    public abstract ListenableFuture calculateNotificationRankAdjustment(StatusBarNotification statusBarNotification);

    public abstract void recordNotificationAction(String str, int i);

    public abstract void setServiceCallbacks(NotificationStateCallback notificationStateCallback, NotificationServiceAnnotationCallback notificationServiceAnnotationCallback);

    public abstract byte[] updateNotificationResponse(byte[] response);
}
