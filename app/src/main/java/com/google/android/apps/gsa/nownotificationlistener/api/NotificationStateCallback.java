/*
 * Abstract callback that starts the annotator with a raw byte payload.
 */
package com.google.android.apps.gsa.nownotificationlistener.api;

public abstract class NotificationStateCallback {
    public abstract void startAnnotatorWithPayload(byte[] payload);
}
