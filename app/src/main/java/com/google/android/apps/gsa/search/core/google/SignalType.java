package com.google.android.apps.gsa.search.core.google;

/** What a signal logging task reports: the device's contacts or its applications. */
public enum SignalType {
    CONTACTS,
    APPLICATIONS
}
