package com.google.android.apps.gsa.search.core;

/**
 * The search configuration as the actions module takes it when it builds its action processor.
 */
public class AvComponent extends SearchConfig {
}
