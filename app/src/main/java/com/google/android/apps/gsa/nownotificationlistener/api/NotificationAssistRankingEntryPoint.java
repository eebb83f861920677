/*
 * Builds a NotificationAssistFeature from the assist API and a string argument.
 */
package com.google.android.apps.gsa.nownotificationlistener.api;

public interface NotificationAssistRankingEntryPoint {
    NotificationAssistFeature obtainAssistFeature(NotificationAssistApi notificationAssistApi, String str);
}
