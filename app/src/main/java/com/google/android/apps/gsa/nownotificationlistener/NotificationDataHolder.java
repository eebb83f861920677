/*
 * Empty marker type handed to NotificationStateDumper as its data holder.
 */
package com.google.android.apps.gsa.nownotificationlistener;

public interface NotificationDataHolder {
}
