package com.google.android.apps.gsa.search.core.udc;

/**
 * A listener of the user's data control settings, which the search service's graph collects in a
 * set; no line of the app calls one yet, so it declares no members.
 */
public interface UdcSettingsListener {
}
