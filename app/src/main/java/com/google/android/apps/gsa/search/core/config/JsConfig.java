package com.google.android.apps.gsa.search.core.config;

/** The configuration of the results page's JavaScript interfaces; the interfaces read none of it yet. */
public class JsConfig {
}
