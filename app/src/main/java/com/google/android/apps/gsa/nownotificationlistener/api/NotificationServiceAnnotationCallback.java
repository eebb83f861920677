/*
 * Callback that sets or clears an annotation keyed by string, the set call carrying a
 * Notification.
 */
package com.google.android.apps.gsa.nownotificationlistener.api;

import android.app.Notification;

public interface NotificationServiceAnnotationCallback {
    void clearAnnotation(String str);

    void setAnnotation(String str, Notification notification);
}
