package com.google.android.apps.gsa.searchbox.root;

/**
 * The settings that the searchbox root hands its configurable components when the searchbox
 * starts and whenever they change; the host app says what they hold.
 */
public class SearchboxConfig {
}
