package com.google.android.apps.gsa.search.core.config;

/** The user's search settings as the results WebView's controller receives them. */
public class SearchSettings {
}
