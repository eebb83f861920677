// Stand-in for Play services' client library (com.google.android.gms.common.api.Status): a status
// code (0 or less is success), an optional message and an optional resolution intent.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status implements Result {
    public final int fZy;
    public final String fZz;
    public final PendingIntent aWs;

    public Status(int statusCode) {
        this(statusCode, null, null);
    }

    public Status(int statusCode, String statusMessage) {
        this(statusCode, statusMessage, null);
    }

    public Status(int statusCode, String statusMessage, PendingIntent resolution) {
        this.fZy = statusCode;
        this.fZz = statusMessage;
        this.aWs = resolution;
    }

    public final boolean isSuccess() {
        return this.fZy <= 0;
    }

    @Override
    public final Status getStatus() {
        return this;
    }

    @Override
    public final String toString() {
        return "Status{statusCode=" + this.fZy + ", message=" + this.fZz + ", resolution=" + this.aWs + "}";
    }
}
