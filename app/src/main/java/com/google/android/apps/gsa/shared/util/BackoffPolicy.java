package com.google.android.apps.gsa.shared.util;

/**
 * The type of CoreComponent.getBackoffPolicy; no line of the app reads a member of it,
 * so it declares none.
 */
public class BackoffPolicy {
}
